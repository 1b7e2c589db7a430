/*
 * Shows a scrollable list of open-source library entries, each drawn as a tappable card.
 * AppOpenSourceScreen keeps a fixed list of OpenSourceItem values in remembered state and passes
 * each one to AppOpenSourceItem inside a LazyColumn. The card shows the entry's name and author on
 * one line, then a divider, then the description. Tapping a card passes that entry's url to
 * AppUtil.actionBrowser.
 */
package com.welririo.alpha.pro.ui.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.welririo.alpha.pro.ui.components.AproCard
import com.welririo.alpha.pro.utils.AppUtil

/**
 * Shape defaults to the theme's extraSmall shape, and colors default to surface and onSurface, so
 * callers usually pass only bean and onClick.
 */
@Composable
fun AppOpenSourceItem(
	modifier: Modifier = Modifier,
	bean: OpenSourceItem,
	onClick: () -> Unit,
	shape: Shape = MaterialTheme.shapes.extraSmall,
	colors: CardColors = CardDefaults.cardColors(
		containerColor = MaterialTheme.colorScheme.surface,
		contentColor = MaterialTheme.colorScheme.onSurface
	)
) {
	// The caller's modifier, click handler, shape and colors go only to AproCard; the inner layout
	// builds fresh Modifiers, so the caller's modifier does not change the card's content layout.
	AproCard(
		modifier = modifier,
		onClick = onClick,
		shape = shape,
		colors = colors,
		content = {
			Row(
				modifier = Modifier
					.fillMaxWidth()
					.background(Color.Transparent, shape)
					.padding(14.dp),
				verticalAlignment = Alignment.CenterVertically
			) {
				// Stacks the header line, the divider and the description from top to bottom.
				Column {
					// Name on the bottom-left, author on the bottom-right of the same line
					Box(
						modifier = Modifier.fillMaxWidth(),
						contentAlignment = Alignment.TopStart
					) {
						// Both texts are aligned to the bottom of the full-width Box, so the
						// larger bodyLarge name and the smaller bodySmall author share a bottom
						// edge; the Box does not divide the width between them.
						Box(
							modifier = Modifier.align(Alignment.BottomStart)
						) {
							Text(
								text = bean.name,
								style = MaterialTheme.typography.bodyLarge
							)
						}
						Box(
							modifier = Modifier.align(Alignment.BottomEnd)
						) {
							Text(
								text = bean.author,
								style = MaterialTheme.typography.bodySmall
							)
						}
					}
					// A 0.5dp line with 6dp of space above and below separates the header from the
					// description.
					Divider(
						thickness = 0.5.dp,
						modifier = Modifier
							.fillMaxWidth()
							.padding(top = 6.dp, bottom = 6.dp)
					)
					// No line limit is set, so a long description, such as the PictureSelector
					// entry, wraps to its full height.
					Text(
						text = bean.content,
						style = MaterialTheme.typography.bodyMedium
					)
				}
			}
		}
	)
}

@Composable
fun AppOpenSourceScreen() {
	val context = LocalContext.current
	// remember keeps this same list across recompositions. Because it is a snapshot state list,
	// adding or removing entries would recompose the LazyColumn. It holds seven entries, shown in
	// this order.
	val list = remember {
		mutableStateListOf(
			OpenSourceItem(
				name = "RexFile",
				content = "一个强大的android-file库。",
				license = "LGPL-v3.0",
				author = "DevAlpha",
				url = "https://github.com/DevAlpha/RexFile"
			),
			OpenSourceItem(
				name = "PictureSelector",
				content = "A PictureSelector for Android platform, which supports obtaining pictures, videos, audio & photos from photo albums, cutting (single picture or multi picture cutting), compression, theme custom configuration and other functions, and supports dynamic access & an open source picture selection framework suitable for Android 5.0 + system",
				license = "",
				author = "DevBravo",
				url = "https://github.com/DevBravo/PictureSelector",
			),
			OpenSourceItem(
				name = "Lottie",
				content = "This repo is the home of the unified Lottie docs hosted at http://airbnb.io/lottie. This repo is NOT the place to contribute to or report issues on any of the players or the After Effects plugin.",
				license = "",
				author = "airbnb",
				url = "https://github.com/airbnb/lottie",
			),
			OpenSourceItem(
				name = "Sora-editor",
				content = "sora-editor is a cool and optimized code editor on Android platform",
				license = "",
				author = "DevCharlie",
				url = "https://github.com/DevCharlie/sora-editor",
			),
			OpenSourceItem(
				name = "Gson",
				content = "Gson is a Java library that can be used to convert Java Objects into their JSON representation. It can also be used to convert a JSON string to an equivalent Java object. Gson can work with arbitrary Java objects including pre-existing objects that you do not have source-code of.",
				license = "",
				author = "Google",
				url = "https://github.com/google/gson",
			),
			OpenSourceItem(
				name = "RxAndroid",
				content = """
                Android specific bindings for RxJava 3.
                
                This module adds the minimum classes to RxJava that make writing reactive components in Android applications easy and hassle-free. More specifically, it provides a Scheduler that schedules on the main thread or any given Looper.
                """.trimIndent(),
				license = "",
				author = "ReactiveX",
				url = "https://github.com/ReactiveX/RxAndroid",
			),
			OpenSourceItem(
				name = "FloatingX",
				content = "FloatingX 一个灵活且强大的悬浮窗解决方案。",
				license = "",
				author = "DevDelta",
				url = "https://github.com/DevDelta/FloatingX",
			)
		)
	}

	// navigationBarsPadding insets the whole column so that the cards stay clear of the navigation
	// bar area.
	Column(
		modifier = Modifier
			.navigationBarsPadding()
	) {
		val scrollState = rememberScrollState()
		// Uses 18dp side padding and 12dp gaps between cards; the 20dp bottom content padding
		// leaves space after the last card once the list is scrolled to the end.
		LazyColumn(
			modifier = Modifier
				.padding(horizontal = 18.dp)
				.scrollable(scrollState, Orientation.Vertical),
			contentPadding = PaddingValues(bottom = 20.dp),
			verticalArrangement = Arrangement.spacedBy(12.dp)
		) {
			// No key is given, so items are tracked by position; each onClick captures its own
			// item, so tapping the third card passes the third entry's url.
			items(list) {
				AppOpenSourceItem(
					bean = it,
					onClick = {
						AppUtil.actionBrowser(it.url)
					}
				)
			}
		}
	}
}
