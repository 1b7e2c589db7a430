/*
 * Shows a card, rounded only at its top corners, where the user types an activation code, opens a
 * purchase page in the browser, or submits the code with CacheUtil.uID to
 * UserSelfViewModel.useCdk. The typed code lives only in local Compose state inside the column.
 * Success passes the callback's string to onCompleted, and failure shows the error message as a
 * toast. Below the controls, two fixed cards list the benefits and the usage steps, with key words
 * tinted in the theme's primary color.
 */
package com.welririo.alpha.pro.ui.screens.user

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.ui.common.showToast
import com.welririo.alpha.pro.ui.components.AproButton
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.ui.components.AproLabelOutlinedCard
import com.welririo.alpha.pro.ui.components.AproOutlinedButton
import com.welririo.alpha.pro.ui.components.AproOutlinedTextField
import com.welririo.alpha.pro.ui.components.AproTitle
import com.welririo.alpha.pro.ui.model.UserSelfViewModel
import com.welririo.alpha.pro.utils.AppUtil
import com.welririo.alpha.pro.utils.CacheUtil

@Composable
fun VipScreen(onCompleted: (String) -> Unit) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions keep using the same model instead of creating a new one.
    val model = viewModel<UserSelfViewModel>()
    // The corner radii give 21.dp rounding at the top and square bottom corners, and fillMaxHeight
    // lets the card take all the height offered.
    AproCard(
        modifier = Modifier.fillMaxHeight(),
        shape = RoundedCornerShape(
            topStart = 21.dp,
            topEnd = 21.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
    ) {
        // Box stacks its children in order, so the background image is drawn first and the column
        // is drawn over it, both anchored at the top start.
        Box(contentAlignment = Alignment.TopStart) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.bg_vip),
                contentDescription = null,
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = 20.dp,
                        end = 20.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // remember keeps the typed code across recompositions, but the state belongs to
                // this spot in the composition, so leaving the screen discards it. It starts
                // empty, which the activate button treats as no code.
                var cdk by remember { mutableStateOf("") }
                Text(
                    text = "激活服务",
                    modifier = Modifier.padding(top = 50.dp, bottom = 20.dp),
                    fontWeight = FontWeight.W700,
                    fontSize = 25.sp,
                )
                // Each keystroke writes straight into cdk, which recomposes with the new text. No
                // trimming or format check happens here, so the text reaches useCdk exactly as
                // typed.
                AproOutlinedTextField(
                    value = cdk,
                    onValueChange = {
                        cdk = it
                    },
                    label = {
                        Text("请输入激活码")
                    },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 1,
                )
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The context is read during composition and captured by the click lambda,
                    // because onClick is not composable and cannot read LocalContext itself.
                    val context = LocalContext.current
                    // weight(1f) on both buttons splits the row's width evenly between them, after
                    // the 10.dp spacer is taken out.
                    AproOutlinedButton(
                        onClick = {
                            AppUtil.actionBrowser(context.getString(R.string.cdk_store_web))
                        },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        content = {
                            Text("购买激活码")
                        }
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    AproButton(
                        onClick = {
                            if (cdk.isEmpty()) {
                                showToast("请输入激活码！")
                            } else {
                                // CacheUtil.uID is read at click time, not at composition, so it
                                // reflects its current value when the button is pressed.
                                model.useCdk(
                                    CacheUtil.uID, cdk,
                                    {
                                        // The success string is forwarded unchanged, and the
                                        // screen neither clears cdk nor changes any state of its
                                        // own.
                                        onCompleted(it)
                                    },
                                    {
                                        // message.toString() turns a null message into the text
                                        // "null", so the toast always receives a non-null string.
                                        showToast(it.message.toString())
                                    }
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        content = { Text("激活") }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                AproTitle(
                    "服务权益",
                    modifier = Modifier.fillMaxWidth()
                )
                AproLabelOutlinedCard(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        // withStyle colors only the text appended inside its block, so later
                        // appends return to the card's default style. The color is read from
                        // MaterialTheme during composition, so it follows theme changes.
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append("ONE ")
                        }
                        append("解锁更多功能，享受完全版服务\n")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append("TWO ")
                        }
                        append("支持开发者继续更新，长久更新")
                    }
                )
                Spacer(modifier = Modifier.height(12.dp))
                AproTitle(
                    "使用说明",
                    modifier = Modifier.fillMaxWidth()
                )
                AproLabelOutlinedCard(
                    modifier = Modifier.fillMaxWidth(),
                    text = buildAnnotatedString {
                        // This format line is display text only, and nothing on this screen checks
                        // the input against it.
                        append("激活码格式：XXXX-XXXX-XXXX-XXXX\n\n")
                        append("将激活码复制至上方输入框中，点击")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append("“激活”")
                        }
                        append("即可。若没有激活码，请点击")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                            append("“购买激活码”")
                        }
                        append("前往购买。")
                    }
                )
            }
        }
    }
}
