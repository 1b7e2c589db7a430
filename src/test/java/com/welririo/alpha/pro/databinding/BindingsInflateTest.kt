/*
 * Inflates every generated view binding class once to prove each layout holds the views it binds.
 * The parameter list is read from the compiled classes in the binding package, so new bindings are
 * tested without changes here. Bindings without a static inflate taking only a LayoutInflater are
 * skipped.
 */
package com.welririo.alpha.pro.databinding

import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.welririo.alpha.pro.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Each binding's inflate() throws when its layout lacks a view it binds, so inflating all of them checks every layout. */
@RunWith(ParameterizedRobolectricTestRunner::class)
class BindingsInflateTest(private val name: String) {

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun bindings(): List<Array<Any>> =
            File(BindingsInflateTest::class.java.getResource("ActivityMainBinding.class")!!.toURI()).parentFile!!
                .list()!!.filter { it.endsWith("Binding.class") }.sorted().map { arrayOf<Any>(it.removeSuffix(".class")) }
    }

    @Test
    fun inflateGivesTheRootWithEveryBoundView() {
        // Only the one-argument inflate overload is used, so no parent view or attach flag is
        // needed.
        val inflate = Class.forName("com.welririo.alpha.pro.databinding.$name").methods
            .firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java)) }
            ?: return // a binding with no layout of its own (set by hand) has no inflate
        // Layouts can use theme attributes, so inflating with the app theme avoids failures from
        // unresolved attributes.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_阿尔法游戏助手)
        val binding = inflate.invoke(null, LayoutInflater.from(context)) as ViewBinding
        assertNotNull(binding.root)
    }
}
