/*
 * Compose screen where a user requests an email verification code and then resets their password
 * with it. The email and code live in local Compose state, and `UserSelfViewModel` does the work:
 * `sendCode` is started from the code button and `resetPassword` from the bottom button. The
 * screen reads back two things from the model. `loadState` (LiveData) triggers `onCompleted` once
 * it passes `isSuccess("resetPassword")`. `timerState` (a flow) drives the code button's countdown
 * label and enabled state.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welririo.alpha.pro.common.isEmail
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.components.AghOutlinedTextField
import com.welririo.alpha.pro.ui.model.UserSelfViewModel

@Composable
fun ResetPasswordScreen(
    onCompleted: () -> Unit
) {
    // `viewModel()` returns the instance scoped to the nearest ViewModelStoreOwner, so the
    // countdown and load state outlive recompositions of this screen.
    val model: UserSelfViewModel = viewModel()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // `remember` keeps these values across recompositions but not across a configuration
        // change.
        var email by remember { mutableStateOf("") }
        var vCode by remember { mutableStateOf("") }

        val loadState by model.loadState.observeAsState()
        val timer by model.timerState.collectAsState()

        // Checked on every composition; leaves the screen once the reset succeeded
        loadState?.let {
            if (it.isSuccess("resetPassword")) onCompleted()
        }

        AghOutlinedTextField(
            value = email,
            onValueChange = { email = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 18.dp, end = 18.dp),
            label = { Text("请输入您的邮箱") },
            isError = !email.isEmail() && email.isNotEmpty(),
            singleLine = true,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(7.dp))
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 18.dp, end = 18.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            EditPasswordTextField(
                modifier = Modifier.weight(1f),
                value = vCode,
                label = "验证码",
                onValueChange = { vCode = it.filter { c -> c.isDigit() } }
            )
            Spacer(modifier = Modifier.width(10.dp))
            Button(
                modifier = Modifier
                    .height(55.dp)
                    .width(140.dp),
                enabled = timer < 0,
                onClick = {
                    if (!email.isEmail() || email.isEmpty()) return@Button
                    model.sendCode(email)
                },
                shape = RoundedCornerShape(15.dp),
                content = {
                    Text(
                        text = when {
                            timer > -1 -> "${timer}s后再试"
                            else -> "获取验证码"
                        },
                        fontSize = 15.sp
                    )
                }
            )
        }

        Spacer(modifier = Modifier.height(18.dp))
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(start = 18.dp, end = 18.dp),
            onClick = { model.resetPassword(email, vCode) },
            content = { Text("重置密码") }
        )
    }
}
