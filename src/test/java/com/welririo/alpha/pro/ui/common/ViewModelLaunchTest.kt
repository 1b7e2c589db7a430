package com.welririo.alpha.pro.ui.common

import android.os.Looper
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelLaunchTest {

    /** Works as the app's view models do: Loading, the work on the IO dispatcher, Success or Fail. */
    class ReadViewModel : BaseViewModel() {
        fun read(path: String) {
            launch({
                loadState.value = LoadState.Loading("read")
                withContext(Dispatchers.IO) { java.io.File(path).readText() }
                loadState.value = LoadState.Success("read")
            }, {
                loadState.value = LoadState.Fail(it.message ?: "")
            })
        }
    }

    @Test
    fun aFailureInTheBlockSetsLoadStateToFailWithTheErrorsMessage() {
        val viewModel = ReadViewModel()

        viewModel.read("/no/such/file")
        repeat(100) {
            if (viewModel.loadState.value is LoadState.Loading) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        val state = viewModel.loadState.value
        assertTrue(state.toString(), state is LoadState.Fail)
        assertEquals("/no/such/file (No such file or directory)", state!!.msg)
    }
}
