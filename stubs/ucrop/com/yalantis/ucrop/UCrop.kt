// Stand-in for the uCrop library (com.yalantis.ucrop), which no registry here serves: only the members the app calls.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import java.io.FileOutputStream
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Crops the source image, turned upright per its EXIF data, to the aspect ratio, keeping its
 * middle, with no cropping screen, and writes it to the destination in the options' format and
 * quality. The result reaches the fragment's onActivityResult as a cropping screen's would:
 * RESULT_OK with the output Uri and size under uCrop's extra names, or RESULT_ERROR with the error.
 */
class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var options = Options()
    private var aspectRatio = 0f

    class Options {
        internal var compressionFormat = Bitmap.CompressFormat.JPEG
        internal var compressionQuality = 90

        fun setCompressionFormat(format: Bitmap.CompressFormat) {
            compressionFormat = format
        }

        fun setCompressionQuality(quality: Int) {
            compressionQuality = quality
        }

        /**
         * Colours of the cropping screen, which this stand-in does not have.
         */
        fun setLogoColor(color: Int) {}

        /**
         * Ignored, as setLogoColor is; uCrop uses this colour for the active controls of its
         * cropping screen, and no cropping screen is shown here.
         */
        fun setActiveControlsWidgetColor(color: Int) {}
    }

    fun withOptions(options: Options): UCrop {
        this.options = options
        return this
    }

    /**
     * Without a ratio the whole image is kept.
     */
    fun withAspectRatio(x: Float, y: Float): UCrop {
        aspectRatio = if (x > 0 && y > 0) x / y else 0f
        return this
    }

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        val resolver = context.applicationContext.contentResolver
        val main = Handler(Looper.getMainLooper())
        thread {
            val result = try {
                val decoded = resolver.openInputStream(source).use { BitmapFactory.decodeStream(it) }
                    ?: throw IOException("Cannot decode the image at $source")
                val degrees = resolver.openInputStream(source)!!.use { ExifInterface(it).rotationDegrees }
                val bitmap = if (degrees == 0) decoded else Bitmap.createBitmap(
                    decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees.toFloat()) }, true
                )
                val cropped = centreCrop(bitmap)
                val output = if (destination.scheme == "file") FileOutputStream(destination.path) else resolver.openOutputStream(destination)
                output.use {
                    if (it == null || !cropped.compress(options.compressionFormat, options.compressionQuality, it)) {
                        throw IOException("Cannot write the image to $destination")
                    }
                }
                Activity.RESULT_OK to Intent()
                    .putExtra(EXTRA_OUTPUT_URI, destination)
                    .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.width.toFloat() / cropped.height)
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropped.width)
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.height)
                    .putExtra(EXTRA_OUTPUT_OFFSET_X, (bitmap.width - cropped.width) / 2)
                    .putExtra(EXTRA_OUTPUT_OFFSET_Y, (bitmap.height - cropped.height) / 2)
            } catch (e: Exception) {
                RESULT_ERROR to Intent().putExtra(EXTRA_ERROR, e)
            }
            @Suppress("DEPRECATION")
            main.post { fragment.onActivityResult(requestCode, result.first, result.second) }
        }
    }

    private fun centreCrop(bitmap: Bitmap): Bitmap {
        if (aspectRatio <= 0f) return bitmap
        var width = bitmap.width
        var height = (width / aspectRatio).toInt()
        if (height > bitmap.height) {
            height = bitmap.height
            width = (height * aspectRatio).toInt()
        }
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, (bitmap.height - height) / 2, width, height)
    }

    companion object {
        const val RESULT_ERROR = 96
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio"
        const val EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth"
        const val EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight"
        const val EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX"
        const val EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY"
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"

        /**
         * dataSource lists the images picked for cropping; PictureSelector crops one at a time
         * here, the one at source.
         */
        @Suppress("UNUSED_PARAMETER")
        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>): UCrop = UCrop(source, destination)
    }
}
