/*
 * Shows a full-screen dialog that reports the outcome of a purchase and cannot be cancelled. The
 * constructor reads the status code and picks the caption, icon, colour, reason text and button
 * label, then loads the background images. Nothing is laid out until show() runs: it builds the
 * whole view tree through loadImages() and installs it. The order, handlers, status and return map
 * sit in private fields, and static accessors that take the dialog expose them. Dismissing this
 * dialog also asks the dialog manager to dismiss the order dialog.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.OrderInfo;
import mm.purchasesdk.PurchaseCode;
import mm.purchasesdk.util.ActivityHolder;
import mm.purchasesdk.util.Logger;

import unnamed.ConfirmClickListener;
import unnamed.CloseClickListener;

public class ResultDialog extends PaymentDialog {
    private final String tag = "ResultDialog";
    private Handler payHandler;
    private Handler resultHandler;
    private int returnCode;
    private OrderInfo order;
    private HashMap returnObject;
    private Drawable pageBackground;
    private Drawable dialogBackground;
    private ScrollView scrollView;
    private String statusText = "";
    private TextView reasonText;
    private String reason = "";
    private ImageView logoView;
    private String buttonText = "";

    /**
     * Field initialisers run before the constructor body, so when these listeners are built, the
     * order, handlers and confirm button are still null. Any of those values a listener needs has
     * to be read later, for example through the static accessors below.
     */
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);
    private View.OnClickListener closeListener = new CloseClickListener(this);
    private Button confirmButton;
    private Bitmap iconBitmap;
    private int textColor;
    /**
     * Decides whether loadImages adds the notice panel. The constructor sets it to true for the
     * success statuses and to false for every other status.
     */
    private Boolean showTip = true;

    /**
     * These static accessors let other classes reach this dialog's private state. Each one returns
     * the field as the constructor set it, or the button created there.
     */
    public static Button getConfirmButton(ResultDialog dlg) {
        return dlg.confirmButton;
    }

    public static Handler getPayHandler(ResultDialog dlg) {
        return dlg.payHandler;
    }

    public static OrderInfo getOrder(ResultDialog dlg) {
        return dlg.order;
    }

    public static int getReturnCode(ResultDialog dlg) {
        return dlg.returnCode;
    }

    public static HashMap getReturnObject(ResultDialog dlg) {
        return dlg.returnObject;
    }

    public static Handler getResultHandler(ResultDialog dlg) {
        return dlg.resultHandler;
    }

    /**
     * Builds the page from scratch as one vertical column: logo, title bar, result card, confirm
     * button, optional notice and footer. The column is wrapped in a ScrollView that carries the
     * page background. It reads the fields the constructor filled in and stores the new reason
     * TextView and ScrollView in fields, so each call replaces the previous ones.
     */
    public View loadImages() {
        LinearLayout lLayout = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        linearParams.gravity = Gravity.CENTER_HORIZONTAL;
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.setLayoutParams(linearParams);
        lLayout.addView(createLogoView(ActivityHolder.getContext()));
        lLayout.addView(createTitleBar(ActivityHolder.getContext(), logoView, closeListener));

        // top part

        LinearLayout top = new LinearLayout(ActivityHolder.getContext());
        // The card is 95% of the configured screen width and the full configured height. With the
        // defaults of 480 and 280 that gives 456 by 280 pixels.
        int w = (int) (UiResources.screenWidth * 0.95);
        int h = UiResources.screenHeight;

        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h);
        l.gravity = Gravity.CENTER_HORIZONTAL;
        l.topMargin = UiResources.topMargin;

        top.setOrientation(LinearLayout.VERTICAL);
        top.setLayoutParams(l);
        top.setBackgroundDrawable(dialogBackground);

        // The status row takes three quarters of the card height, so a height of 280 gives 210.
        int topTopHeight = (int) (h * 0.75);
        // status

        LinearLayout status = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams statusParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, topTopHeight);
        status.setOrientation(LinearLayout.HORIZONTAL);
        status.setLayoutParams(statusParam);
        status.setGravity(Gravity.CENTER);

        ImageView st = new ImageView(ActivityHolder.getContext());

        st.setImageBitmap(iconBitmap);
        status.addView(st);

        TextView sText = new TextView(ActivityHolder.getContext());
        sText.setTextSize(30f);
        sText.setTextColor(textColor);
        sText.setGravity(Gravity.CENTER);
        sText.setText(statusText);
        LinearLayout.LayoutParams statusTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        statusTextParams.leftMargin = 10;
        statusTextParams.gravity = Gravity.CENTER_VERTICAL;
        sText.setLayoutParams(statusTextParams);

        status.addView(sText);
        top.addView(status);

        // line
        TextView line = new TextView(ActivityHolder.getContext());
        // A separator 2 pixels high, stretched across the card and painted with the line image.
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 2));
        Bitmap lineBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/line.png");
        line.setBackgroundDrawable(new BitmapDrawable(lineBitmap));

        top.addView(line);

        reasonText = new TextView(ActivityHolder.getContext());
        // The reason text gets the height left after the status row and the 2-pixel line: 280 -
        // 210 - 2 = 68 pixels. The three children therefore fill the card height exactly.
        int tvHeight = h - topTopHeight - 2;
        LinearLayout.LayoutParams bodyLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, tvHeight);

        bodyLayout.gravity = Gravity.CENTER;
        reasonText.setGravity(Gravity.CENTER);
        reasonText.setLayoutParams(bodyLayout);
        reasonText.setTextColor(0xff818181);

        reasonText.setText(reason);
        reasonText.setTextSize(15f);
        top.addView(reasonText);

        lLayout.addView(top);

        // style button
        lLayout.addView(styleButton(confirmButton, confirmListener, buttonText));

        // Thank
        if (showTip) {
            // Built only on success: a white panel from DrawableFactory with 10-pixel margins and
            // 6-pixel padding, holding a fixed notice with widened line spacing.
            LinearLayout thankLayout = new LinearLayout(ActivityHolder.getContext());
            LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tlp.leftMargin = 10;
            tlp.rightMargin = 10;
            tlp.topMargin = 10;
            tlp.bottomMargin = 10;

            thankLayout.setLayoutParams(tlp);
            Drawable d = DrawableFactory.create(Color.WHITE, 10, 10);
            thankLayout.setBackgroundDrawable(d);
            thankLayout.setPadding(6, 6, 6, 6);

            TextView thankTip = new TextView(ActivityHolder.getContext());
            thankTip.setTextColor(0xff818181);
            thankTip.setText("欢迎您使用中国移动手机话费支付功能，支付成功后系统会向您发送提示短信，请注意查收！");
            thankTip.setLineSpacing(1f, 1.3f);

            thankLayout.addView(thankTip);
            lLayout.addView(thankLayout);
        }

        // footer
        lLayout.addView(createFooter(ActivityHolder.getContext()));

        scrollView = new ScrollView(ActivityHolder.getContext());
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        scrollView = new ScrollView(ActivityHolder.getContext());
        scrollView.setLayoutParams(scrollLp);
        // When the column is shorter than the screen, this stretches it to the full visible
        // height, so its FILL_PARENT layout applies to the whole viewport.
        scrollView.setFillViewport(true);
        scrollView.setBackgroundDrawable(pageBackground);
        scrollView.addView(lLayout);

        return scrollView;
    }

    /**
     * The context is cast to Activity and set as the owner. A context that is not an Activity
     * throws ClassCastException here.
     */
    public ResultDialog(Context context, OrderInfo orderInfo, Handler payHandler, Handler resultHandler, int status,
            HashMap returnObject) {
        super(context, android.R.style.Theme);
        setOwnerActivity((Activity) context);
        // The no-title feature must be requested before any content is set. Content is only set
        // later, in show(), so this order holds.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Points the shared ActivityHolder at this context when it is unset or refers to another
        // activity, so the button and bitmaps below are created against this dialog's owner.
        if (ActivityHolder.getContext() == null
                || (Activity) ActivityHolder.getContext() != this.getOwnerActivity()) {
            ActivityHolder.setContext(context);
        }
        returnCode = status;
        this.payHandler = payHandler;
        this.resultHandler = resultHandler;
        this.order = orderInfo;
        this.returnObject = returnObject;
        // The button is created here, but loadImages styles it, labels it and attaches the confirm
        // listener.
        confirmButton = new Button(ActivityHolder.getContext());
        // Status 102 or 104 takes the success branch, with a green caption, the success icon and
        // the notice. Every other status takes the failure branch, with a red caption and no
        // notice.
        if (status == 102 || status == 104) {
            statusText = "支 付 成 功";
            buttonText = "确 定";
            iconBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/icon_success.png");
            textColor = 0xff57964a;
            reason = PurchaseCode.getReason(status);
            showTip = true;

        } else {
            statusText = "支 付 失 败";
            showTip = false;
            textColor = 0xffb83b3b;

            // On failure the icon depends only on whether a return map was passed: null gives the
            // info icon, and anything else gives the failure icon.
            if (this.returnObject == null) {
                Logger.log(tag, "mReturnObject null order fail =" + status);
                iconBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/icon_info.png");

            } else {
                Logger.log(tag, "mReturnObject order fail =" + status);
                iconBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/icon_false.png");
            }
            reason = PurchaseCode.getReason(status);

            // Statuses 403, 404 and 115 switch the button label to a retry caption. Other failures
            // keep the plain confirm label.
            if (status == 403 || status == 404 || status == 115) {
                buttonText = "重 新 购 买";
            } else {
                buttonText = "确 定";
            }
        }

        // Each background is loaded only if it is not already set. A missing asset leaves the
        // field null, and that part is then drawn with no background.
        if (dialogBackground == null) {
            Bitmap mTipsBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (mTipsBitmap != null) {
                // The bitmap's nine-patch chunk controls how the card background stretches. The
                // empty Rect gives it zero padding.
                byte[] chunk = mTipsBitmap.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                NinePatchDrawable bookcaseBg = new NinePatchDrawable(mTipsBitmap, chunk, new Rect(), null);
                dialogBackground = bookcaseBg;
            }
        }
        if (pageBackground == null) {
            Bitmap bookcaseBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/bg.png");
            if (bookcaseBitmap != null) {
                pageBackground = new BitmapDrawable(bookcaseBitmap);
            }
        }

    }

    @Override
    public void dismiss() {
        // Asks the dialog manager to dismiss the order dialog before this dialog closes.
        DialogManager.getInstance().dismissOrderDialog();
        super.dismiss();
    }

    @Override
    public void show() {
        // The view tree is rebuilt on every show() call from the state set in the constructor.
        // Making the dialog non-cancelable means the back key cannot close it, so the buttons are
        // the way out.
        setContentView(loadImages());
        setCancelable(false);
        super.show();
    }
}
