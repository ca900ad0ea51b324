/*
 * Main feedback page: after inflation it binds a shared FeedbackSelectController to the reason
 * chosen earlier, fills the scene list, and wires the select and custom-submit sections to that
 * controller. Its state comes from FeedbackCache, where the current FeedbackDialogController
 * supplies the presenter session and an argument array stored under this page's layout id.
 * SelectLayout and CustomSubmitLayout hold the views of two scroll views, and CustomSubmitLayout
 * also copies typed text into the session and cache and checks it before submit. ShotCard switches
 * one screenshot slot between an add placeholder and a shown image.
 */
package com.ixtafen.feedback.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.NestedScrollView;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.FeedbackIndicator;

import java.util.ArrayList;
import java.util.Objects;

import app.animation.BindingHolder;
import feedback.ui.FeedbackCache;
import feedback.ui.FeedbackDialogController;
import feedback.ui.FeedbackPage;
import feedback.ui.ViewUtils;

public class FeedbackMainPage extends RelativeLayout implements FeedbackPage {

    public final static int DEFAULT_MODE = 0;

    /**
     * Created together with the page, so it exists before inflation; onFinishInflate then fills in
     * its session, model, reason and listeners.
     */
    public final FeedbackSelectController controller = new FeedbackSelectController(this);

    public TextView title;
    public FeedbackIndicator indicator;
    public CustomSubmitLayout customSubmitLayout;
    public SelectLayout selectLayout;

    public FeedbackMainPage(@NonNull Context context, AttributeSet set) {
        super(context, set);
    }

    @NonNull
    public final <T extends View> T findView(@IdRes int id) {
        // Throws a NullPointerException when the id is not inside this view, so a missing view
        // fails during inflation rather than later.
        return Objects.requireNonNull(findViewById(id), "View is null");
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        title = findView(R.id.feedback_title);
        indicator = findView(R.id.feedback_indicator);
        // In the layout editor only the title and indicator are resolved; the holders and the
        // controller binding, which read FeedbackCache, are skipped.
        if (isInEditMode()) {
            return;
        }

        // navibar true makes the holder look up the previous button and divider; requireShot false
        // leaves screenshots optional, so isValid skips them and their label gets no asterisk.
        customSubmitLayout = new CustomSubmitLayout(
                (NestedScrollView) findView(R.id.feedback_custom_layout),
                true,
                false
        );
        selectLayout = new SelectLayout(
                (NestedScrollView) findView(R.id.feedback_select_layout)
        );

        // 将选择控制器绑定到当前页面
        FeedbackDialogController dialog = FeedbackCache.InstanceHolder.INSTANCE.getPage();
        // Assigned even when null, so the controller always holds the cache's current page; with
        // no page the rest of the binding is skipped.
        controller.feedbackSession = dialog;
        if (dialog == null) {
            return;
        }
        controller.model = dialog.presenter;
        // Arguments are stored per page under the layout id: index 0 is the FeedbackReason, index
        // 1 a Boolean that opens the submit section directly, and an optional index 2 a Boolean
        // that hides navigation.
        Object[] args = (Object[]) dialog.pendingPages.get(R.layout.feedback_page_main);
        // The assignment runs inside the condition, so currentReason is updated before the null
        // test; a missing array or reason leaves the page unbound.
        if (args == null || (controller.currentReason = (FeedbackReason) args[0]) == null) {
            return;
        }
        controller.descriptions = controller.feedbackSession.feedbackHistory;
        boolean showCustom = (Boolean) args[1];
        FeedbackReason selection = controller.currentReason;
        // Copies the reason's id and terminal flag into the presenter session, so later steps read
        // the choice from there.
        controller.model.session.selectedReasonId = selection.id;
        controller.model.session.requiresDetail = selection.terminal;

        SelectLayout select = controller.page.getSelectLayout();
        ViewGroup sceneContainer = select.sceneContainer;
        ViewGroup subtypeContainer = select.subtypeContainer;
        sceneContainer.removeAllViews();
        subtypeContainer.removeAllViews();
        if (controller.currentReason != null) {
            // Cleared before refilling so listeners from an earlier binding are dropped; one
            // SceneListener is made per scene of the reason, all sharing one inflater.
            controller.subtypeButtons.clear();
            LayoutInflater inflater = LayoutInflater.from(controller.page.getContext());
            for (FeedbackReason.Scene item : controller.currentReason.scenes) {
                controller.subtypeButtons.add(controller.new SceneListener(item, inflater));
            }
            // The controller is the one click listener for the scene and subtype buttons, the
            // submit and previous buttons and every screenshot card, so it must tell these clicks
            // apart by view.
            select.sceneButton.setOnClickListener(controller);
            select.subtypeButton.setOnClickListener(controller);
            controller.page.getCustomSubmitLayout().submitButton.setOnClickListener(controller);
            controller.page.getCustomSubmitLayout().prevButton.setOnClickListener(controller);
            for (ShotCard card : controller.page.getCustomSubmitLayout().shotCards) {
                card.container.setOnClickListener(controller);
            }
            // Views are updated before the optional jump, so showSubmitPage runs on a filled
            // select section.
            controller.updateViews();
            if (showCustom) {
                controller.showSubmitPage();
            }
        }

        // 第三个参数为 true 时隐藏指示器与返回按钮
        if (args.length > 2 && (Boolean) args[2]) {
            controller.page.getIndicator().setVisibility(GONE);
            CustomSubmitLayout submitLayout = controller.page.getCustomSubmitLayout();
            View prevButton = submitLayout.prevButton;
            if (prevButton != null) {
                prevButton.setVisibility(GONE);
                submitLayout.divider.setVisibility(GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feedback_page_main;
    }

    @NonNull
    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void refresh() {
    }

    @NonNull
    public FeedbackSelectController getController() {
        return controller;
    }

    @NonNull
    public TextView getTitle() {
        return Objects.requireNonNull(title, "Call must be after onFinishInflate.");
    }

    @NonNull
    public FeedbackIndicator getIndicator() {
        return Objects.requireNonNull(indicator, "Call must be after onFinishInflate.");
    }

    @NonNull
    public CustomSubmitLayout getCustomSubmitLayout() {
        return Objects.requireNonNull(customSubmitLayout, "Call must be after onFinishInflate.");
    }

    @NonNull
    public SelectLayout getSelectLayout() {
        return Objects.requireNonNull(selectLayout, "Call must be after onFinishInflate.");
    }

    /**
     * Field initializers run after super(root) returns, so findView already has the root scroll
     * view when each lookup below runs.
     */
    public final static class SelectLayout extends BindingHolder<NestedScrollView> {

        public final LinearLayout sceneContainer = (LinearLayout) findView(R.id.feedback_scene);
        public final LinearLayout subtypeContainer = (LinearLayout) findView(R.id.feedback_subtype);
        public final View sceneButton = findView(R.id.feedback_scene_button);
        public final View sceneIndicator = findView(R.id.feedback_scene_indicator);
        public final View subtypeIndicator = findView(R.id.feedback_subtype_indicator);
        public final View subtypeButton = findView(R.id.feedback_subtype_button);

        public SelectLayout(NestedScrollView root) {
            super(root);
        }

    }

    /**
     * Holds the description and contact fields, the submit and optional previous buttons and four
     * screenshot cards; it writes edits straight into shared state and colours each required label
     * red while its value is empty.
     */
    public static final class CustomSubmitLayout extends BindingHolder<NestedScrollView> implements OnFocusChangeListener {

        @ColorInt
        public final int textPrimaryColor;
        @ColorInt
        public final int textSecondaryColor;

        public final boolean requireShot;

        public final TextView userInputLabel = (TextView) findView(R.id.feedback_user_input_text);
        public final TextView contactInputLabel = (TextView) findView(R.id.feedback_contact_input_text);
        public final EditText userInput = (EditText) findView(R.id.feedback_user_input);
        public final EditText contactInput = (EditText) findView(R.id.feedback_contact);
        public final Button submitButton = (Button) findView(R.id.feedback_submit);
        public final Button prevButton;
        public final View divider;

        public final TextView shotCardLabel = (TextView) findView(R.id.feedback_shot_card_text);
        public final ShotCard[] shotCards = {
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_1)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_2)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_3)),
                new ShotCard((ViewGroup) findView(R.id.feedback_shot_card_4))
        };

        @SuppressLint("SetTextI18n")
        public CustomSubmitLayout(@NonNull NestedScrollView root, boolean navibar, boolean requireShot) {
            super(root);

            // With navibar false both fields stay null, so callers check prevButton before using
            // it.
            prevButton = navibar ? (Button) findView(R.id.feedback_prev) : null;
            divider = navibar ? findView(R.id.feedback_division) : null;
            this.requireShot = requireShot;

            textPrimaryColor = ViewUtils.resolveColor(root.getContext(), R.attr.feedbackTextPrimaryColor);
            textSecondaryColor = ViewUtils.resolveColor(root.getContext(), R.attr.feedbackTextSecondaryColor);

            FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
            // Needs a current page in FeedbackCache; requireNonNull throws when there is none.
            FeedbackDialogController dialog = Objects.requireNonNull(cache.getPage());
            // The fields are filled from saved state before the watchers are added, so setting
            // this first text does not write back through them.
            userInput.setText(dialog.presenter.session.description);
            contactInput.setText(cache.lastKey);

            userInput.setOnFocusChangeListener(this);
            contactInput.setOnFocusChangeListener(this);

            // An asterisk marks description and contact as required; the screenshot label gets one
            // only when shots are required.
            userInputLabel.setText(userInputLabel.getText() + "*");
            contactInputLabel.setText(contactInputLabel.getText() + "*");
            if (requireShot) {
                shotCardLabel.setText(shotCardLabel.getText() + "*");
            }

            userInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();

                    // Each edit updates the session description at once, so isValid sees the
                    // latest text without reading the view.
                    dialog.presenter.session.description = text;
                    userInputLabel.setTextColor(text.isEmpty() ? Color.RED : textPrimaryColor);
                }
            });

            contactInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();

                    // Contact text is kept in the cache rather than the session, so it is also
                    // what fills the contact field of the next CustomSubmitLayout built.
                    cache.lastKey = text;
                    contactInputLabel.setTextColor(text.isEmpty() ? Color.RED : textPrimaryColor);
                }
            });
        }

        /**
         * @return 是否充足
         */
        public boolean isValid() {
            FeedbackCache cache = FeedbackCache.InstanceHolder.INSTANCE;
            FeedbackDialogController dialog = Objects.requireNonNull(cache.getPage());

            // Uses |= instead of an early return so every check runs and every label is coloured.
            // Example: description "abc" and an empty contact give shouldDisable true, a red
            // contact label, a primary description label and a result of false.
            boolean shouldDisable = false;

            boolean descriptionEmpty = TextUtils.isEmpty(dialog.presenter.session.description);
            shouldDisable |= descriptionEmpty;
            userInputLabel.setTextColor(descriptionEmpty ? Color.RED : textPrimaryColor);

            boolean contactEmpty = TextUtils.isEmpty(cache.lastKey);
            shouldDisable |= contactEmpty;
            contactInputLabel.setTextColor(contactEmpty ? Color.RED : textPrimaryColor);

            if (requireShot) {
                boolean shotsEmpty = dialog.presenter.session.screenshots.isEmpty();
                shouldDisable |= shotsEmpty;
                shotCardLabel.setTextColor(shotsEmpty ? Color.RED : textPrimaryColor);
            }

            return !shouldDisable;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The focused field's text gets the primary colour and an unfocused one the secondary
            // colour; the matching label is then coloured again, red when the field is empty.
            if (!(view instanceof EditText)) {
                return;
            }
            EditText textView = (EditText) view;
            textView.setTextColor(hasFocus ? textPrimaryColor : textSecondaryColor);

            if (textView == userInput) {
                userInputLabel.setTextColor(textView.getText().length() != 0 ? textPrimaryColor : Color.RED);
            } else if (textView == contactInput) {
                contactInputLabel.setTextColor(textView.getText().length() != 0 ? textPrimaryColor : Color.RED);
            }
        }

    }

    /**
     * One screenshot slot, built over a card view group that holds an image and a close button;
     * reset and showImage switch which of the card and the close button takes clicks.
     */
    public static final class ShotCard {

        @NonNull
        public final ViewGroup container;
        @NonNull
        public final ImageView imageView;
        @NonNull
        public final ImageView closeButton;

        public ShotCard(@NonNull ViewGroup viewGroup) {
            container = viewGroup;
            imageView = container.findViewById(R.id.feedback_shot_image);
            closeButton = container.findViewById(R.id.feedback_shot_close);
        }

        public void reset() {
            // Placeholder state: the card is clickable to add a picture, the close button is
            // hidden, inert and has no listener, and the add icon is centred and tinted with the
            // primary colour.
            container.setVisibility(VISIBLE);
            container.setClickable(true);
            closeButton.setClickable(false);
            closeButton.setVisibility(INVISIBLE);
            closeButton.setOnClickListener(null);

            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.drawable.feedback_add);
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ViewUtils.resolveColor(imageView.getContext(), R.attr.feedbackPrimaryColor)));
        }

        public void showImage(@Nullable Bitmap bitmap, @NonNull View.OnClickListener submitListener) {
            // A null or recycled bitmap leaves the card as it was, so the slot keeps its
            // placeholder.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // Swaps click targets: the card stops taking clicks and the close button takes the
            // given listener.
            container.setClickable(false);
            closeButton.setClickable(true);
            closeButton.setVisibility(VISIBLE);
            closeButton.setOnClickListener(submitListener);

            // CENTER_CROP fills the slot, and the tint is removed so the bitmap shows in its own
            // colours.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageViewCompat.setImageTintList(imageView, null);
            imageView.setImageBitmap(bitmap);
        }

    }

}
