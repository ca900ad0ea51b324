package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.moloco.sdk.R

internal object NativeAdTexts {
    /**
     * Built once and shared by every NativeAdText. It holds a single regular font, and any other
     * weight is requested against that one font.
     */
    private val fontFamily = FontFamily(
        Font(R.font.inter_regular)
    )

    /**
     * Composable function to display a text element with customizable styling.
     *
     * This is used in the native ad UI to display ad text, such as CTA labels.
     *
     * @param modifier Modifier for styling the text component.
     * @param text The string content to display.
     * @param color The color of the text.
     * @param maxLines The maximum number of lines to display.
     * @param weight The font weight (e.g., bold, normal).
     * @param fontSize The size of the text.
     * @param onClick Optional click listener for the text.
     */
    @Composable
    fun NativeAdText(
        modifier: Modifier = Modifier,
        text: String,
        color: Color = Color.Unspecified,
        maxLines: Int = 1,
        weight: FontWeight? = null,
        fontSize: TextUnit = TextUnit.Unspecified,
        onClick: (() -> Unit)? = null,
    ) {
        // Explicit letter spacing of 0 overrides the theme's text style. With the default maxLines
        // of 1, longer text ends in an ellipsis instead of wrapping.
        Text(
            modifier = modifier.clickableIfNonNull(onClick),
            text = text,
            color = color,
            fontSize = fontSize,
            fontFamily = fontFamily,
            fontWeight = weight,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
            letterSpacing = 0.sp,
            lineHeight = TextUnit.Unspecified,
        )
    }
}
