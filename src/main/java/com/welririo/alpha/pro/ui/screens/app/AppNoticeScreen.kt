/*
 * Shows the app's notice list from the user view model and opens a detail dialog when an entry is
 * tapped. AppNoticeScreen starts the fetch once and observes the list LiveData. It draws each
 * entry with AppNoticeItem, and a tap copies that entry's title, content and times into remembered
 * state and raises a show flag that AppNoticeDialog reads. Dismiss and confirm both clear only the
 * flag, so the last texts stay in state until the next tap overwrites them. The item and the
 * dialog share one publish line, which adds the edited marker whenever the add and edit times
 * differ.
 */
package com.welririo.alpha.pro.ui.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.welririo.alpha.pro.net.bean.AppNoticeInfoBean
import com.welririo.alpha.pro.ui.components.AproAlertDialog
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.ui.model.UserSelfViewModel

/**
 * Stateless detail dialog: the caller owns visibility and every text. isShowed is handed to
 * AproAlertDialog rather than the call being skipped, so this stays composed while hidden and
 * callers pass the flag instead of wrapping it in an if.
 */
@Composable
fun AppNoticeDialog(
    // variables
    isShowed: Boolean,
    title: String,
    content: String,
    addTime: String,
    editTime: String,
    // lambdas
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // Both callbacks are forwarded untouched; this function keeps no state of its own, so any
    // closing must happen in the caller's lambdas.
    AproAlertDialog(
        onDismissRequest = onDismissRequest,
        title = title,
        content = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "于 $addTime 发布",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The times are compared as plain strings, not parsed. For example, "2" and
                    // "2" hide the marker, while any textual difference shows it, even one of
                    // formatting only.
                    if (addTime != editTime) {
                        Text(
                            text = "已编辑",
                            color = MaterialTheme.colorScheme.tertiary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
                Text(
                    text = content,
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        },
        confirmText = "确定",
        isShowed = isShowed,
        onConfirmClick = onConfirmClick,
    )
}

/**
 * Card for one notice in the list, showing title, divider, full content and the publish line. The
 * default shape and colors read MaterialTheme, so they resolve from the theme at the call site
 * unless the caller overrides them.
 */
@Composable
fun AppNoticeItem(
    modifier: Modifier = Modifier,
    bean: AppNoticeInfoBean,
    onClick: () -> Unit,
    // styles
    shape: Shape = MaterialTheme.shapes.extraSmall,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ),
) {
    // onClick goes to AproCard, so the whole card is the tap target. The screen uses it to open
    // the dialog for this bean.
    AproCard(
        modifier = modifier,
        onClick = onClick,
        shape = shape,
        colors = colors
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent, shape = shape)
                .padding(14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = bean.title,
                    style = MaterialTheme.typography.bodyLarge
                )
                // A thin full-width line with 6dp above and below separates the title from the
                // content.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    thickness = 0.5.dp
                )
                Text(
                    text = bean.content,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = "于 ${bean.addTime} 发布",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // This follows the same rule as the dialog: string inequality of addTime and
                    // editTime decides whether the marker appears, so list and dialog always agree
                    // for the same bean.
                    if (bean.addTime != bean.editTime) {
                        Text(
                            text = "已编辑",
                            color = MaterialTheme.colorScheme.tertiary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
        }
    }
}

/**
 * Screen entry point. It loads notices, lists them and drives the single shared dialog from state
 * held here.
 */
@Composable
fun AppNoticeScreen() {
    // contexts
    val context = LocalContext.current

    // variables
    val userSelfViewModel: UserSelfViewModel = viewModel()

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition. Leaving and returning fetches again.
    LaunchedEffect(Unit) {
        userSelfViewModel.getAppNoticeList()
    }

    Column(
        // styles
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // variables
        val appNoticeListBean = userSelfViewModel.appNoticeListBean.observeAsState()
        val scrollState = rememberScrollState()

        // dialog
        val dialogTitleText = remember {
            // The four text states hold a copy of the tapped bean's fields for the dialog. They
            // use remember, not rememberSaveable, so they survive recomposition but are not
            // restored after a configuration change.
            mutableStateOf("")
        }
        val dialogContentText = remember {
            mutableStateOf("")
        }
        val dialogAddTimeText = remember {
            mutableStateOf("")
        }
        val dialogEditTimeText = remember {
            mutableStateOf("")
        }
        // showed
        val dialogShowed = remember {
            // The flag starts false, so the dialog stays hidden until an item is tapped. Both
            // dialog callbacks reset it to false.
            mutableStateOf(false)
        }

        // One dialog instance serves every item. It is always composed, and its content changes
        // only through the remembered states above.
        AppNoticeDialog(
            // variables
            isShowed = dialogShowed.value,
            title = dialogTitleText.value,
            content = dialogContentText.value,
            addTime = dialogAddTimeText.value,
            editTime = dialogEditTimeText.value,
            // lambdas
            onDismissRequest = {
                dialogShowed.value = false
            },
            onConfirmClick = {
                dialogShowed.value = false
            }
        )

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp)
                .scrollable(
                    state = scrollState,
                    orientation = Orientation.Vertical
                ),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // While the LiveData holds no value, the let is skipped and the list draws nothing.
            // items is given no key, so entries are tracked by position.
            appNoticeListBean.value?.let { backBean ->
                items(backBean.list) { bean ->
                    AppNoticeItem(
                        bean = bean,
                        onClick = {
                            dialogTitleText.value = bean.title
                            dialogContentText.value = bean.content
                            dialogAddTimeText.value = bean.addTime
                            dialogEditTimeText.value = bean.editTime

                            dialogShowed.value = true
                        }
                    )
                }
            }
        }
    }
}
