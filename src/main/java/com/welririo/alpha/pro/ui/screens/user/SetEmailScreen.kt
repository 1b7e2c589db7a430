/*
 * A Compose screen for changing the account email, with a field for the new address, a digits-only
 * code field, a button that asks the view model to send a code, and a submit button. The view
 * model's timerState flow drives the send button: it is disabled and shows a countdown while the
 * value is 0 or more. Submitting calls setEmail with the current email and password from CacheUtil
 * plus the typed address and code. The screen reports completion only when loadState says
 * "setEmail" succeeded.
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
import com.welririo.alpha.pro.ui.components.AghOutlinedTextField
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil

/**
 * 设置邮箱
 */
@Composable
fun SetEmailScreen(
    onCompleted: () -> Unit
) {

    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so recomposition
    // reuses the same model and its pending state.
    val userSelfModel = viewModel<UserSelfViewModel>()

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // remember keeps both inputs across recompositions, but not across a configuration change,
        // because rememberSaveable is not used.
        var emailInput by remember { mutableStateOf("") }
        var vCode by remember { mutableStateOf("") }
        // 监听设置邮箱结果
        val loadState = userSelfModel.loadState.observeAsState()
        val timerState = userSelfModel.timerState.collectAsState()


        // Checked in an effect keyed on the load state, so onCompleted is called once when it
        // reports success for "setEmail", not on every recomposition.
        LaunchedEffect(loadState.value) {
            // loadState.value is null until the LiveData emits, and the let skips that case.
            loadState.value?.let {
                if (it.isSuccess("setEmail")) {
                    onCompleted()
                }
            }
        }
        // isError is true only for non-empty text that fails isEmail, so the empty field is not
        // marked as an error when the screen opens.
        AghOutlinedTextField(value = emailInput,
            onValueChange = {
                emailInput = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp),
            isError = emailInput.isEmail().not() && emailInput.isNotEmpty(),
            singleLine = true,
            maxLines = 1,
            label = {
                Text(text = "邮箱", fontSize = 14.sp)
            })

        Spacer(modifier = Modifier.height(7.dp))

        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 18.dp, end = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // Typed or pasted text is filtered to digits before it is stored, so "12a3" becomes
            // "123".
            EditPasswordTextField(
                modifier = Modifier.weight(1f),
                value = vCode,
                label = "验证码",
                onValueChange = {
                    vCode = it.filter { i -> i.isDigit() }
                })
            Spacer(modifier = Modifier.width(10.dp))
            // enabled needs timerState below 0, so any value of 0 or more blocks another send
            // while the countdown runs.
            Button(
                {
                    // Invalid or empty input does nothing, because sendCode is never reached for
                    // it.
                    if (emailInput.isEmail() && emailInput.isNotEmpty()){
                        userSelfModel.sendCode(emailInput)
                    }
                },
                Modifier
                    .height(55.dp)
                    .width(140.dp),
                enabled = timerState.value < 0,
                shape = RoundedCornerShape(15.dp)
            ) {
                // With a timer value of 30 the label reads "30s后再试". At -1 it goes back to "获取验证码"
                // and the button is enabled again.
                Text(
                    text = if (timerState.value > -1) "${timerState.value}s后再试" else "获取验证码",
                    fontSize = 15.sp
                )
            }
        }

        Spacer(modifier = Modifier.height(18.dp))
        Button(
            {
                // The current email and password are read from CacheUtil when the button is
                // clicked. The new email and code are passed as typed, with no check here.
                userSelfModel.setEmail(
                    CacheUtil.userEmail,
                    CacheUtil.userPassword,
                    emailInput,
                    vCode
                )
            },
            Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(start = 18.dp, end = 18.dp)
        ) {
            Text(text = "修改邮箱")
        }
    }
}
