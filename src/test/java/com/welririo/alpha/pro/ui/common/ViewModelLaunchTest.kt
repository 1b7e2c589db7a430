/*
 * Checks that an exception thrown inside the launched work of DeltaOpsViewModel ends in
 * LoadState.Fail, with msg naming the failing call, instead of leaving the state at Loading.
 */
package com.welririo.alpha.pro.ui.common

import com.welririo.alpha.pro.AppTestEnv
import com.welririo.alpha.pro.common.LoadState
import com.welririo.alpha.pro.ui.model.DeltaOpsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewModelLaunchTest {

    @Test
    fun aFailureInsideAViewModelsLaunchSetsLoadStateToFail() {
        val viewModel = DeltaOpsViewModel()

        // readCode needs an Activity: handing it the application fails inside the launched block, on the IO dispatcher.
        viewModel.readCode(RuntimeEnvironment.getApplication(), "com.tencent.tmgp.dfm")

        // Waits until the state leaves Loading, because the failure happens on another dispatcher;
        // the state's string is used as the assertion message.
        assertTrue(AppTestEnv.idleUntil { viewModel.loadState.value !is LoadState.Loading })
        val state = viewModel.loadState.value
        assertTrue(state.toString(), state is LoadState.Fail)
        assertEquals("readCode", state!!.msg)
    }
}
