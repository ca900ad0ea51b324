/*
 * Builds the native ad call-to-action buttons. ctaMedium and ctaSmall are presets: each fixes a
 * size, shape and text size, then delegates to ctaButton. ctaButton draws a Material button with
 * the theme background, white content and the shared horizontal padding. Its label is drawn
 * through NativeAdText in W600 weight.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.ThemeColors
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdTexts.NativeAdText

internal object CtaButtons {

    /**
     * Only horizontal padding is added, so the label's vertical room is bounded by the 33dp or
     * 30dp height the presets set.
     */
    private val buttonPadding = PaddingValues(horizontal = 10.dp)
    /**
     * Only the small preset uses rounded corners; the medium preset uses square corners.
     */
    private val cornerShape = RoundedCornerShape(3.dp)
    private val rectangleShape = RectangleShape

    /**
     * Text sizes are paired with the presets: 10sp for ctaSmall and 12sp for ctaMedium.
     */
    private val smallTextSize = 10.sp
    private val mediumTextSize = 12.sp

    @Composable
    fun ctaMedium(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit
    ) {
        // Produces a full-width bar 33dp tall with square corners. fillMaxWidth and height are
        // chained after the caller's modifier.
        ctaButton(
            modifier = modifier
                .fillMaxWidth()
                .height(33.dp),
            shape = rectangleShape,
            textSize = mediumTextSize,
            text = text,
            onClick = onClick
        )
    }

    @Composable
    fun ctaSmall(
        modifier: Modifier = Modifier,
        text: String,
        onClick: () -> Unit
    ) {
        // Produces a fixed 94 by 30 dp button with rounded corners. The size is chained after the
        // caller's modifier.
        ctaButton(
            modifier = modifier.size(width = 94.dp, height = 30.dp),
            shape = cornerShape,
            textSize = smallTextSize,
            text = text,
            onClick = onClick
        )
    }

    /**
     * Shared by both presets and callable directly. Here the caller's modifier is passed through
     * unchanged, so any sizing must come from it.
     */
    @Composable
    fun ctaButton(
        modifier: Modifier,
        shape: Shape,
        textSize: TextUnit,
        text: String,
        onClick: () -> Unit
    ) {
        // NativeAdText leaves its colour unspecified, so the label takes the button's white
        // content colour rather than a theme text colour.
        Button(
            onClick = onClick,
            modifier = modifier,
            shape = shape,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = ThemeColors.background,
                contentColor = Color.White
            ),
            contentPadding = buttonPadding
        ) {
            // The label keeps NativeAdText's defaults: one line, ellipsised on overflow, and no
            // click handler of its own, so taps are handled by the button's onClick.
            NativeAdText(
                text = text,
                weight = FontWeight.W600,
                fontSize = textSize
            )
        }
    }
}
