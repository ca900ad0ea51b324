/*
 * Builds and holds the drawables behind a MaterialCardView: a filled background shape, a stroked
 * foreground shape and, for clickable cards, a layered foreground of ripple, stroke shape and
 * checked icon. The constructor reads the corner radius attribute into a shape appearance, and
 * setShapeAppearance pushes that one model into every shape drawable built so far, so all layers
 * share an outline. The padding helpers work out how far the corners cut into the content and how
 * much room shadows need. wrapWithPadding applies that room as insets when compat padding is on,
 * and the update methods install the wrapped drawables and the content padding on the card.
 */
package app.cardview;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StyleRes;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Objects;

import corner.CornerStyle;
import corner.CutCornerStyle;
import corner.RoundedCornerStyle;
import ripple.RippleUtils;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public final class CardViewHelper {
    // State spec for the checked icon, so the StateListDrawable shows the icon only while the card
    // is in the checked state.
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    // About 0.7071; a rounded corner of radius r pulls content in by (1 - COS_45) * r, so r = 16
    // gives about 4.69.
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final Rect bounds = new Rect();
    @NonNull
    public final MaterialShapeDrawable backgroundDrawable;
    // When true, updateBackground leaves the card's background as it is and only re-installs the
    // foreground.
    public boolean backgroundOverwritten = false;
    // Carries the stroke set by updateStroke; it is the whole foreground of a non-clickable card
    // and the middle layer of checkedLayer otherwise.
    @NonNull
    public final MaterialShapeDrawable foregroundShapeDrawable;
    // Last drawable given to the card as foreground; updateForeground compares against it to skip
    // re-installing the same drawable.
    @Nullable
    public Drawable foregroundDrawable;
    @Nullable
    public Drawable checkedIcon;
    @Dimension
    public int contentPaddingLeft;
    @Dimension
    public int contentPaddingTop;
    @Nullable
    public ColorStateList checkedIconTint;
    @Nullable
    public ShapeAppearanceModel shapeAppearance;
    @Dimension
    public int strokeWidth;
    @Nullable
    public ColorStateList strokeColor;
    @Nullable
    public ColorStateList rippleColor;
    // Mask of the ripple, created on the first createForegroundDrawable call; it stays null until
    // then, which is why setShapeAppearance checks it.
    @Nullable
    public MaterialShapeDrawable foregroundShape;
    public boolean dirty;
    // Built once, lazily; updateRippleColor only recolours it after it exists.
    @Nullable
    public RippleDrawable rippleDrawable;
    // Three layers: ripple, stroke shape and checked-icon state list; the third carries an id so
    // setCheckedIcon can swap it in place.
    @Nullable
    public LayerDrawable checkedLayer;

    // The background drawable is built from the same attrs and style as the card, then its shape
    // model is copied into a builder so the corner radius attribute can override it.
    public CardViewHelper(@NonNull MaterialCardView card, AttributeSet attrs, int defStyleAttr, @StyleRes int styleRes) {
        this.cardView = card;
        this.backgroundDrawable = new MaterialShapeDrawable(card.getContext(), attrs, defStyleAttr, styleRes);
        this.backgroundDrawable.initializeElevationOverlay(card.getContext());
        this.backgroundDrawable.setShadowColor(-12303292);
        ShapeAppearanceModel shapeAppearanceModel = this.backgroundDrawable.getShapeAppearanceModel();
        Objects.requireNonNull(shapeAppearanceModel);
        ShapeAppearanceModel.Builder shapeBuilder = new ShapeAppearanceModel.Builder(shapeAppearanceModel);
        TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        int elevationResourceId = R.styleable.CardView_cardCornerRadius;
        // The builder is changed only when the corner radius attribute is set; otherwise the
        // background drawable's own model is kept.
        if (attributes.hasValue(elevationResourceId)) {
            shapeBuilder.c(attributes.getDimension(elevationResourceId, 0.0F));
        }

        // Must exist before setShapeAppearance runs so it receives the model; foregroundShape is
        // still null here and is skipped.
        this.foregroundShapeDrawable = new MaterialShapeDrawable();
        this.setShapeAppearance(shapeBuilder.build());
        attributes.recycle();
    }

    // Largest of the four corner insets, each from a corner style field of the shape appearance
    // and the matching resolved corner size of the background.
    public final float getCornerPadding() {
        return Math.max(Math.max(this.getCornerInset(this.shapeAppearance.a, this.backgroundDrawable.getTopLeftCornerResolvedSize()), this.getCornerInset(this.shapeAppearance.b, this.backgroundDrawable.getTopRightCornerResolvedSize())), Math.max(this.getCornerInset(this.shapeAppearance.c, this.backgroundDrawable.getBottomRightCornerResolvedSize()), this.getCornerInset(this.shapeAppearance.d, this.backgroundDrawable.getBottomLeftCornerResolvedSize())));
    }

    // Rounded corner of size 10 gives (1 - 0.7071) * 10 = about 2.93; cut corner of size 10 gives
    // 5; any other style gives 0.
    public final float getCornerInset(CornerStyle cornerTreatment, float cornerSize) {
        if (cornerTreatment instanceof RoundedCornerStyle) {
            return (float) ((1.0D - COS_45) * (double) cornerSize);
        } else {
            return cornerTreatment instanceof CutCornerStyle ? cornerSize / 2.0F : 0.0F;
        }
    }

    // Vertical room for shadow and corners: with a max elevation of 4 and corner padding 2.93
    // applied, 4 * 1.5 + 2.93 = 8.93.
    public final float getCardAllowancePadding() {
        float padding = this.cardView.getMaxCardElevation() * 1.5F;
        return (this.isCornerPaddingApplied() ? this.getCornerPadding() : 0.0F) + padding;
    }

    @NonNull
    public final Drawable createForegroundDrawable() {
        // The ripple is reused on later calls, so its colour is only that of rippleColor at
        // creation; later changes go through updateRippleColor.
        if (this.rippleDrawable == null) {
            int[] colorStates = RippleUtils.STATE_SET;
            this.foregroundShape = new MaterialShapeDrawable(this.shapeAppearance);
            this.rippleDrawable = new RippleDrawable(this.rippleColor, null, this.foregroundShape);
        }

        // Built once; with no checked icon yet the state list is empty, and a later icon reaches
        // this layer through setCheckedIcon.
        if (this.checkedLayer == null) {
            StateListDrawable checkedImageSource = new StateListDrawable();
            if (this.checkedIcon != null) {
                checkedImageSource.addState(CHECKED_STATE_SET, this.checkedIcon);
            }

            this.checkedLayer = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.foregroundShapeDrawable, checkedImageSource});
            this.checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
        }

        return this.checkedLayer;
    }

    // Insets are rounded up: max elevation 4 and no corner padding gives vertical ceil(6.0) = 6
    // and horizontal 4. Without compat padding all insets are 0. Horizontal padding goes to the
    // first and third inset argument, vertical to the second and fourth.
    @NonNull
    public final Drawable wrapWithPadding(Drawable drawable) {
        int horizontalPadding;
        int verticalPadding;
        if (this.cardView.getUseCompatPadding()) {
            verticalPadding = (int) Math.ceil(this.getCardAllowancePadding());
            horizontalPadding = (int) Math.ceil(this.cardView.getMaxCardElevation() + (this.isCornerPaddingApplied() ? this.getCornerPadding() : 0.0F));
        } else {
            verticalPadding = 0;
            horizontalPadding = 0;
        }

        return new CardInsetDrawable(drawable, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    // mutate() stops the tint from reaching other users of the same drawable; null clears the
    // icon. The tint is the checkedIconTint held at this call. Before checkedLayer exists the icon
    // is only stored and is picked up by createForegroundDrawable.
    public final void setCheckedIcon(@Nullable Drawable icon) {
        this.checkedIcon = icon;
        if (icon != null) {
            this.checkedIcon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTintList(this.checkedIcon, this.checkedIconTint);
        }

        if (this.checkedLayer != null) {
            StateListDrawable checkedImageSource = new StateListDrawable();
            if (this.checkedIcon != null) {
                checkedImageSource.addState(CHECKED_STATE_SET, this.checkedIcon);
            }

            this.checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, checkedImageSource);
        }

    }

    // Shadow bitmap drawing is turned on only for shapes that are not a plain rounded rectangle;
    // the foreground shapes are updated too so their outlines match the background.
    public final void setShapeAppearance(@NonNull ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        this.backgroundDrawable.setShapeAppearanceModel(shapeAppearance);
        this.backgroundDrawable.setShadowBitmapDrawingEnable(!this.backgroundDrawable.isRoundRect());
        if (this.foregroundShapeDrawable != null) {
            this.foregroundShapeDrawable.setShapeAppearanceModel(shapeAppearance);
        }

        if (this.foregroundShape != null) {
            this.foregroundShape.setShapeAppearanceModel(shapeAppearance);
        }

    }

    // True only when overlap prevention, a round-rect background and compat padding all hold.
    public final boolean isCornerPaddingApplied() {
        return this.cardView.getPreventCornerOverlap() && this.backgroundDrawable.isRoundRect() && this.cardView.getUseCompatPadding();
    }

    // Clickable cards get the layered ripple foreground, others only the stroke shape. When the
    // choice changes on API 23+ and the card already has an InsetDrawable foreground, only its
    // inner drawable is swapped so its insets stay; otherwise a newly padded wrapper is installed.
    public final void updateForeground() {
        Drawable previous = this.foregroundDrawable;
        Drawable next;
        if (this.cardView.isClickable()) {
            next = this.createForegroundDrawable();
        } else {
            next = this.foregroundShapeDrawable;
        }

        this.foregroundDrawable = next;
        if (previous != next) {
            if (Build.VERSION.SDK_INT >= 23 && this.cardView.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) this.cardView.getForeground()).setDrawable(next);
            } else {
                this.cardView.setForeground(this.wrapWithPadding(next));
            }
        }
    }

    public final void updateContentPadding() {
        // Corner padding, minus the inset already added by the card for a rounded corner radius
        int offset = (int) ((this.cardView.getPreventCornerOverlap() && !this.backgroundDrawable.isRoundRect() || this.isCornerPaddingApplied() ? this.getCornerPadding() : 0.0F)
                - (this.cardView.getPreventCornerOverlap() && this.cardView.getUseCompatPadding() ? (float) ((1.0D - COS_45) * this.cardView.getCardViewRadius()) : 0.0F));
        // The int cast truncates; with corner padding 4.69 and a card radius of 16 under overlap
        // prevention and compat padding, 4.69 - 4.69 gives 0. The same offset is added to every
        // side of the stored bounds.
        MaterialCardView card = this.cardView;
        Rect bounds = this.bounds;
        int left = bounds.left + offset;
        int top = bounds.top + offset;
        int right = bounds.right + offset;
        int bottom = bounds.bottom + offset;
        card.setAncestorContentPadding(left, top, right, bottom);
    }

    // The foreground is re-wrapped every time, so it follows changes in elevation or padding even
    // when the background is left alone.
    public final void updateBackground() {
        if (!this.backgroundOverwritten) {
            this.cardView.setBackgroundInternal(this.wrapWithPadding(this.backgroundDrawable));
        }

        this.cardView.setForeground(this.wrapWithPadding(this.foregroundDrawable));
    }

    // Before the ripple is built this does nothing; createForegroundDrawable reads rippleColor at
    // that point instead.
    public final void updateRippleColor() {
        int[] colorStates = RippleUtils.STATE_SET;
        if (this.rippleDrawable != null) {
            this.rippleDrawable.setColor(this.rippleColor);
        }

    }

    public final void setCardBackgroundColor(ColorStateList backgroundColor) {
        this.backgroundDrawable.setFillColor(backgroundColor);
    }

    // foregroundShapeDrawable is also a layer of checkedLayer, so the stroke shows whether or not
    // the card is clickable.
    public final void updateStroke() {
        this.foregroundShapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
    }
}
