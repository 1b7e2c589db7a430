/*
 * Card pieces for the Compose screens, all drawn through AproCard, which picks a clickable or a
 * plain Material card depending on whether onClick is null. AproCardItem fills the width on the
 * surface colour, while AproOnCardItem sits on the surface-variant colour and is always clickable.
 * Both lay out a title with an optional secondary line and optional side contents. The label cards
 * show a block of small text, either filled or outlined. The String overload wraps its text so
 * both overloads share one layout.
 */
package com.welririo.alpha.pro.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.welririo.alpha.pro.ui.theme.AproLabelTextFontSize
import com.welririo.alpha.pro.ui.theme.SecondaryText

/**
 * A null onClick gives a card that takes no clicks.
 */
@Composable
fun AproCard(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.extraSmall,
    border: BorderStroke? = null,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Two branches are needed because the clickable Card overload takes a non-null onClick.
    if (onClick != null) {
        Card(onClick, modifier, shape = shape, colors = colors, border = border, content = content)
    } else {
        Card(modifier, shape = shape, colors = colors, border = border, content = content)
    }
}

/**
 * A row with an optional leading content, the title over the subtitle, and an optional content at
 * the right end. A disabled item is dimmed and takes no clicks.
 */
@Composable
fun AproCardItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    leftSubtitleContent: (@Composable () -> Unit)? = null,
    rightContent: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // fillMaxWidth is appended to the caller's modifier. When enabled is false, a given onClick is
    // dropped here, so the card takes no clicks.
    AproCard(modifier.fillMaxWidth(), if (enabled) onClick else null) {
        Row(
            Modifier
                .fillMaxWidth()
                .alpha(if (enabled) 1f else 0.5f)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 14dp gap exists only with a leading content, so a plain item starts right at the
            // padding.
            if (leftSubtitleContent != null) {
                leftSubtitleContent()
                Spacer(Modifier.width(14.dp))
            }
            // weight(1f) gives the text column the space left over, which pushes rightContent to
            // the end of the row.
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.titleMedium)
                if (subtitle != null) {
                    Text(subtitle, style = MaterialTheme.typography.bodySmall, color = SecondaryText)
                }
            }
            if (rightContent != null) {
                Spacer(Modifier.width(10.dp))
                rightContent()
            }
        }
    }
}

/**
 * An item for a card's inside: title and text, an action at the right end and an optional
 * content below them.
 */
@Composable
fun AproOnCardItem(
    title: String,
    modifier: Modifier = Modifier,
    text: String? = null,
    action: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // onClick is required here, so this card is always clickable.
    AproCard(
        modifier,
        onClick,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    ) {
        Column(Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.titleSmall)
                    if (text != null) {
                        Text(text, style = MaterialTheme.typography.bodySmall, color = SecondaryText)
                    }
                }
                if (action != null) {
                    Box { action() }
                }
            }
            // The extra content goes below the title row, inside the same 12dp padding.
            content?.invoke()
        }
    }
}

/**
 * A card that takes no clicks, on the surface-variant colour, holding styled text.
 */
@Composable
fun AproLabelCard(
    content: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    AproCard(
        modifier,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    ) {
        Text(content, Modifier.padding(12.dp), fontSize = AproLabelTextFontSize)
    }
}

@Composable
fun AproLabelOutlinedCard(
    text: String,
    modifier: Modifier = Modifier,
) {
    AproLabelOutlinedCard(AnnotatedString(text), modifier)
}

@Composable
fun AproLabelOutlinedCard(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // Unlike AproLabelCard, it has no fill, only an outline, and its text is drawn in
    // SecondaryText.
    OutlinedCard(modifier, shape = MaterialTheme.shapes.extraSmall) {
        Text(text, Modifier.padding(12.dp), fontSize = AproLabelTextFontSize, color = SecondaryText)
    }
}
