/*
 * Collects the old password, an emailed verification code and a new password, then submits them
 * through UserSelfViewModel to change the password. EditPasswordScreen keeps field text and
 * visibility flags in remembered Compose state. It requests a code only after the old password
 * matches the cached one, and reads the view model's load state and countdown to react.
 * EditPasswordTextField wraps the shared outlined field with optional masking and a toggle.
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
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.common.isSuccess
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AghOutlinedTextField
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.CacheUtil

@Composable
fun EditPasswordScreen(onCompleted: () -> Unit) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so both button
    // calls and both observed streams share one view model across recompositions.
    val viewModel: UserSelfViewModel = viewModel()
    var oldPass by remember { mutableStateOf("") }
    var newPass by remember { mutableStateOf("") }
    var vCode by remember { mutableStateOf("") }
    var isVisualForOldPass by remember { mutableStateOf(false) }
    var isVisualForNewPass by remember { mutableStateOf(false) }
    // Changes to either stream trigger recomposition of this screen.
    val loadResult by viewModel.loadState.observeAsState()
    val timerState by viewModel.timerState.collectAsState()
    // Checked during composition: when the latest load state passes isSuccess for the setPassword
    // key, onCompleted is called, which is the only route back to the caller; a null state does
    // nothing.
    loadResult?.let {
        if (it.isSuccess("setPassword")) {
            onCompleted()
        }
    }
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Input is cut to 16 characters before filtering, so "ab-cd" becomes "abcd". A
        // 20-character paste loses its last 4 characters even if some of the kept ones are then
        // dropped. isLetter accepts any Unicode letter, not only ASCII.
        EditPasswordTextField(
            modifier = Modifier.padding(start = 18.dp, end = 18.dp),
            value = oldPass,
            label = "输入旧密码",
            isVisual = isVisualForOldPass,
            isPasswordMode = true,
            onValueChange = {
                oldPass =
                    it.take(16).filter { char -> char.isLetter() || char.isDigit() }
            }, onTrailingClick = {
                isVisualForOldPass = !isVisualForOldPass
            })
        Spacer(Modifier.height(7.dp))
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 18.dp, end = 18.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // Keeps only digits, with no length cap, and is shown masked because isVisual is
            // false.
            EditPasswordTextField(
                modifier = Modifier.weight(1f),
                value = vCode,
                label = "验证码",
                isVisual = false,
                onValueChange = {
                    vCode = it.filter { char -> char.isDigit() }
                }
            )
            Spacer(Modifier.width(10.dp))
            // A code is sent to the cached email only when the typed old password equals
            // CacheUtil.userPassword; otherwise a toast is shown and nothing is sent.
            Button(
                onClick = {
                    if (oldPass == CacheUtil.userPassword) {
                        viewModel.sendCode(CacheUtil.userEmail)
                    } else {
                        showToast("旧密码不正确！")
                    }
                },
                modifier = Modifier
                    .height(55.dp)
                    .width(140.dp),
                enabled = timerState < 0,
                shape = RoundedCornerShape(15.dp)
            ) {
                // For an integer timerState the enabled check (< 0) and this label check (> -1)
                // are complementary. At 30 the button is disabled and shows the countdown; at -1
                // it is enabled and shows the request label.
                Text(
                    text = if (timerState > -1)
                        "${timerState}s后再试" else "获取验证码",
                    fontSize = 15.sp
                )
            }
        }
        Spacer(Modifier.height(7.dp))
        EditPasswordTextField(
            modifier = Modifier.padding(start = 18.dp, end = 18.dp),
            value = newPass,
            label = "输入新密码",
            isVisual = isVisualForNewPass,
            isPasswordMode = true,
            onValueChange = {
                newPass = it.take(16).filter { char -> char.isLetter() || char.isDigit() }
            }, onTrailingClick = {
                isVisualForNewPass = !isVisualForNewPass
            })
        Spacer(Modifier.height(18.dp))
        // Passes the fields as they stand with the cached email; success is picked up through
        // loadState above, not from this call.
        Button(
            onClick = {
                viewModel.setPassword(
                    email = CacheUtil.userEmail,
                    password = oldPass,
                    newPassword = newPass,
                    vCode = vCode
                )
            },
            modifier
            = Modifier
                .fillMaxWidth()
                .height(45.dp)
                .padding(start = 18.dp, end = 18.dp)
        ) {
            Text("修改密码")
        }
    }
}

/**
 * Masks text unless isVisual is true, and shows a trailing button calling onTrailingClick only in
 * password mode; fillMaxWidth is chained onto the caller's modifier, so a Row weight still
 * applies.
 */
@Composable
fun EditPasswordTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String = "",
    isVisual: Boolean = true,
    isPasswordMode: Boolean = false,
    onValueChange: (String) -> Unit,
    onTrailingClick: () -> Unit = {}
) {
    AghOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        label = { Text(label) },
        visualTransformation = if (!isVisual) PasswordVisualTransformation() else VisualTransformation.None,
        trailingIcon = {
            if (isPasswordMode) {
                IconButton(onClick = { onTrailingClick() }) {

                }
            }

        },
        singleLine = true,
        maxLines = 1

    )
}
