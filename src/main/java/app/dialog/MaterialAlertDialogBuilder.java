/*
 * Builds alert dialogs styled from the material alert dialog theme attributes. The constructor
 * resolves four background insets, a fill colour and, on API 28 and above, a corner radius into a
 * j shape drawable. create then installs that drawable, inset by the same rect, as the dialog
 * window background. The other methods are typed shortcuts over h.f_2 setters or write straight
 * into its h.b_2 parameters.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import com.evnerex.iptv.R;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.internal.ThemeEnforcement;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public final MaterialShapeDrawable background;
    public final Rect insets;

    public MaterialAlertDialogBuilder(Context context, int themeResId) {
        // themedContext and themeData both read materialAlertDialogTheme, so the wrapped context
        // and the theme id passed to the superclass come from the same lookup. When the attribute
        // is missing, the id is 0 and the w5.a_2.b context is used without a k.c_2 wrapper.
        super(themedContext(context), themeData(context));
        Context context2 = getContext();
        Resources.Theme theme = context2.getTheme();
        // The theme checks run as the dialog style is read.
        int[] attrs = R.styleable.MaterialAlertDialog;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Indices 2, 3, 1 and 0 of s4.a_2.l are read as the start, top, end and bottom insets. Any
        // value the style lacks falls back to its mtrl_alert_dialog_background_inset_* dimension
        // resource.
        int dimensionPixelSize = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int dimensionPixelSize2 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int dimensionPixelSize3 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int dimensionPixelSize4 = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context2.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        attributes.recycle();
        // Swap start and end insets for right-to-left layouts
        int left = context2.getResources().getConfiguration().getLayoutDirection() == 1 ? dimensionPixelSize3 : dimensionPixelSize;
        // Layout direction 1 is right-to-left. In left-to-right the variable is reassigned to the
        // end inset, so it becomes the right edge; in RTL it keeps the start inset. For example,
        // start 24 and end 16 under RTL give Rect(16, top, 24, bottom).
        if (context2.getResources().getConfiguration().getLayoutDirection() != 1) {
            dimensionPixelSize = dimensionPixelSize3;
        }
        this.insets = new Rect(left, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize4);
        TypedValue surfaceValue = com.google.android.material.resources.MaterialAttributes.resolveTypedValueOrThrow(context2, R.attr.colorSurface, MaterialAlertDialogBuilder.class.getCanonicalName());
        int resourceId = surfaceValue.resourceId;
        // A colorSurface that points at a colour resource is resolved through getColor; otherwise
        // the raw colour stored in data is used.
        int color = resourceId != 0 ? context2.getColor(resourceId) : surfaceValue.data;
        TypedArray attributes2 = context2.obtainStyledAttributes(null, attrs, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Index 4 of the dialog style overrides the surface colour as the background fill; if it
        // is absent, the surface colour is kept.
        int fillColor = attributes2.getColor(R.styleable.MaterialAlertDialog_backgroundTint, color);
        attributes2.recycle();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(context2, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        drawable.initializeElevationOverlay(context2);
        drawable.setFillColor(ColorStateList.valueOf(fillColor));
        if (Build.VERSION.SDK_INT >= 28) {
            TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            float cornerRadius = typedValue.getDimension(getContext().getResources().getDisplayMetrics());
            // Type 5 is TypedValue.TYPE_DIMENSION. Only a resolved dimension that is not negative
            // changes the shape; otherwise the styled shape stays.
            if (typedValue.type == 5 && cornerRadius >= 0.0f) {
                // The builder is copied from the drawable's current shape model. The fields e, f,
                // g and h all get a q5.a_2 of the same radius before the model is rebuilt and
                // applied.
                ShapeAppearanceModel.Builder shapeBuilder = drawable.getShapeAppearanceModel().toBuilder();
                shapeBuilder.setAllCornerSizes(cornerRadius);
                drawable.setShapeAppearanceModel(shapeBuilder.build());
            }
        }
        this.background = drawable;
    }

    private static Context themedContext(Context context) {
        TypedValue themeValue = com.google.android.material.resources.MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        int themeId = themeValue == null ? 0 : themeValue.data;
        Context wrapped = com.google.android.material.theme.overlay.MaterialThemeOverlay.wrap(context, null, R.attr.alertDialogStyle, R.style.MaterialAlertDialog_MaterialComponents);
        // Only a non-zero theme id adds a k.c_2 wrapper on top of the w5.a_2.b context.
        return themeId != 0 ? new ContextThemeWrapper(wrapped, themeId) : wrapped;
    }

    private static int themeData(Context context) {
        TypedValue themeValue = com.google.android.material.resources.MaterialAttributes.resolve(context, R.attr.materialAlertDialogTheme);
        return themeValue == null ? 0 : themeValue.data;
    }

    public final MaterialAlertDialogBuilder negativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        return (MaterialAlertDialogBuilder) super.setNegativeButton(textId, onClickListener);
    }

    public final MaterialAlertDialogBuilder positiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        return (MaterialAlertDialogBuilder) super.setPositiveButton(textId, onClickListener);
    }

    @Override // h.f_2
    public final AlertDialog create() {
        // Runs after super.create so the dialog's window and decor view exist before the
        // background is replaced.
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        MaterialShapeDrawable drawable = this.background;
        if (drawable != null) {
            drawable.setElevation(decorView.getElevation());
        }
        Rect rect = this.insets;
        // The touch listener gets the same rect as the InsetDrawable, so both use identical inset
        // bounds.
        window.setBackgroundDrawable(new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom));
        decorView.setOnTouchListener(new com.google.android.material.dialog.InsetDialogOnTouchListener(dialog, rect));
        return dialog;
    }

    /**
     * Writes list settings directly into the h.b_2 parameters: o holds the items, q the click
     * listener and t the checked index, and s is set to true. It returns nothing, so it cannot be
     * chained.
     */
    public final void items(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        setSingleChoiceItems(items, checkedItem, onClickListener);
    }

    public final MaterialAlertDialogBuilder titleText(CharSequence charSequence) {
        return (MaterialAlertDialogBuilder) super.setTitle(charSequence);
    }

    @Override // h.f_2
    public final AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener) {
        return (MaterialAlertDialogBuilder) super.setNegativeButton(textId, onClickListener);
    }

    @Override // h.f_2
    public final AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener) {
        return (MaterialAlertDialogBuilder) super.setPositiveButton(textId, onClickListener);
    }

    @Override // h.f_2
    public final AlertDialog.Builder setTitle(CharSequence charSequence) {
        return (MaterialAlertDialogBuilder) super.setTitle(charSequence);
    }

    @Override // h.f_2
    public final AlertDialog.Builder setView(View view) {
        return (MaterialAlertDialogBuilder) super.setView(view);
    }

    public final void messageResource(int textId) {
        // The text is resolved right away from the parameters' context a, so the resource must
        // exist when this is called, not when the dialog is built.
        setMessage(getContext().getText(textId));
    }
}
