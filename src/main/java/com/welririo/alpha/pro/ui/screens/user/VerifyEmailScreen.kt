/*
 * Shows an email verification form for the address held in CacheUtil, where the user types a
 * numeric code, can request a new one, and submits it to UserSelfViewModel. The view model drives
 * the screen through two observed streams: loadState, which is LiveData, and timerState, which is
 * a flow. The code button calls sendCode, and the submit button calls verifyEmail with whatever
 * has been typed. Neither button checks that the other was used first.
 */
package com.welririo.alpha.pro.ui.screens.user

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welririo.alpha.pro.common.isEmail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil

@Composable
fun VerifyEmailScreen(onCompleted: () -> Unit) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the load
    // state and timer outlive recompositions of this screen.
    val model: UserSelfViewModel = viewModel()
    val modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
    val email = CacheUtil.userEmail

    // Held with remember, so the typed code survives recomposition but is reset when the
    // composition is recreated.
    var vCode by remember { mutableStateOf("") }

    // observeAsState yields null until the LiveData emits, which is why the effect below checks
    // for null first.
    val loadState by model.loadState.observeAsState()

    // Seconds left before a new code may be requested; negative when the timer is idle
    val timerState by model.timerState.collectAsState()

    // Checked in an effect keyed on the load state, so onCompleted is called once when it reports
    // success for "verifyEmail", not on every recomposition.
    LaunchedEffect(loadState) {
        if (loadState != null && loadState!!.isSuccess("verifyEmail")) onCompleted()
    }

    Column(
        modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            "在进行下一步操作前，请先验证邮箱。", modifier = Modifier.padding(start = 20.dp)
        )
        Spacer(Modifier.height(7.dp))
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 18.dp, end = 18.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The filter drops every non-digit, so typing or pasting "12a3 4" leaves "1234". No
            // length limit is applied.
            EditPasswordTextField(Modifier.weight(1f), vCode, "验证码", onValueChange = {
                vCode = it.filter { it.isDigit() }
            })
            Spacer(modifier = Modifier.width(10.dp))
            // When the cached email is empty or fails isEmail, the click does nothing and shows no
            // message.
            Button(onClick = {
                if (email.isEmail() && email.isNotEmpty())
                    model.sendCode(email)
            }, Modifier.height(55.dp).width(140.dp), enabled = timerState < 0, shape = RoundedCornerShape(15.dp)) {
                // The label agrees with the enabled flag at every integer value. At 30 it shows
                // "30s后再试" and the button is disabled, at 0 it shows "0s后再试" and is still
                // disabled, and at -1 it shows "获取验证码" and is enabled.
                Text(
                    text = if (timerState > -1) "${timerState}s后再试" else "获取验证码",
                    fontSize = 15.sp,
                )
            }
        }
        Spacer(Modifier.height(18.dp))
        // Submits even an empty code, leaving any validation to verifyEmail.
        Button(onClick = {
            model.verifyEmail(email, vCode)
        },
            Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(start = 18.dp, end = 18.dp)) {
            Text("验证")
        }
    }
}
