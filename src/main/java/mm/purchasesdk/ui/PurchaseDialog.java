/*
 * Builds and shows a payment confirmation window from a PurchaseInfo. The window holds product
 * details, the phone number, an optional password field, an optional captcha with spinner and
 * failure states, a pay button, an optional notice link and a footer. The constructor stores the
 * handlers and order and copies the password flag, captcha flag and captcha bitmap from the
 * PurchaseInfo. show() lazily decodes the background images, picks one of two layouts from
 * UiResources.scaleFlag, and sets a scrollable content tree. Listener objects are built with the
 * dialog itself, and the public static accessors expose its private fields. updateCaptcha(),
 * getAnswer() and getPassword() act on whichever views the latest show() created.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils.TruncateAt;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import mm.purchasesdk.OrderInfo;
import mm.purchasesdk.info.PurchaseInfo;
import mm.purchasesdk.util.ActivityHolder;

import unnamed.CloseClickHandler;
import unnamed.FocusChangeHandler;
import unnamed.KeyHandler;
import unnamed.PayClickHandler;
import unnamed.TouchHandler;
import unnamed.UnclearClickHandler;

/**
 * Calls the inherited createLogoView, createTitleBar, styleButton and createFooter, so the header,
 * pay button styling and footer are the same in both layouts built here.
 */
public class PurchaseDialog extends PaymentDialog {
    private final String tag;
    /**
     * Root vertical container of the current view tree; both layouts replace it on every show().
     */
    private LinearLayout contentLayout;
    private Button payButton;
    private PurchaseInfo purchaseInfo;
    private ImageView captchaView;
    private ProgressBar progressBar;
    private TextView refreshFailedView;
    private EditText passwordInput;
    private EditText answerInput;
    private Bitmap captchaBitmap;
    private TextView unclearLink;
    /**
     * Product panel of the current view tree; it is either the grouped or the simple variant,
     * depending on the layout chosen in show().
     */
    private View productListView;
    /**
     * Boxed flag set from PurchaseInfo.isCaptchaRequired(); when true, show() adds a captcha row.
     * It is unboxed in the if tests of both layouts, so it has to hold a value before show() runs.
     */
    private Boolean showCaptcha;
    /**
     * Set from PurchaseInfo.isPasswordRequired(); when false, no password row is built,
     * passwordInput stays unassigned and getPassword() returns an empty string.
     */
    private boolean showPassword;
    /**
     * Both handlers are only stored by the constructor and handed out through getResultHandler and
     * getParentHandler; nothing in this class posts to them.
     */
    private Handler resultHandler;
    private Handler parentHandler;
    private ImageView logoView;
    private ScrollView scrollView;
    /**
     * Copied from UiResources.scaleFlag on every show(); true selects loadImages(), false selects
     * the layout built inline in show().
     */
    private Boolean simpleLayout;
    /**
     * Stored through the static setCallback and read through getCallback; no method of this class
     * invokes it.
     */
    private KeyboardWindow callback;
    /**
     * Backgrounds below are decoded lazily in show() from the mmiap image assets. Each stays null
     * if its bitmap cannot be loaded, and the views that use it then get no background. Once set,
     * they are reused by later show() calls.
     */
    private Drawable backgroundDrawable;
    /**
     * Filled by createDividerView from the first divider bitmap it receives; every divider built
     * afterwards shares this one Drawable.
     */
    private Drawable imageBackground;
    private Drawable editBackground;
    private Drawable focusedEditBackground;
    private Drawable captchaBackground;
    private Drawable productListBackground;
    private Drawable tokenBackground;
    private Drawable passwordBackground;
    /**
     * The focus, touch and key listeners are single instances attached to both the password input
     * and the answer input.
     */
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    private OrderInfo orderInfo;
    public View.OnKeyListener keyListener;
    /**
     * Passed to createTitleBar in both layouts.
     */
    private View.OnClickListener imageClickListener;
    /**
     * Attached to payButton through styleButton in both layouts.
     */
    private View.OnClickListener payClickListener;

    /**
     * The context has to be an Activity, because it is cast to set the owner activity. Handlers
     * and order are only stored here; no view tree exists until show().
     */
    public PurchaseDialog(Context context, Handler resultHandler, Handler parentHandler,
            OrderInfo orderInfo, PurchaseInfo purchaseInfo) {
        // android.R.style.Theme is the platform's base, non-floating theme rather than a dialog
        // theme, so the window fills the screen instead of floating.
        super(context, android.R.style.Theme);
        tag = "PurchaseDialog";
        // Defaults are captcha and password shown with the inline layout; loadPurchaseInfo below
        // overwrites both visibility flags.
        showCaptcha = Boolean.valueOf(true);
        showPassword = true;
        simpleLayout = Boolean.valueOf(false);
        callback = null;
        editBackground = null;
        focusedEditBackground = null;
        captchaBackground = null;
        productListBackground = null;
        tokenBackground = null;
        passwordBackground = null;
        // Each listener object is given this dialog when it is created.
        focusListener = new FocusChangeHandler(this);
        touchListener = new TouchHandler(this);
        keyListener = new KeyHandler(this);
        imageClickListener = new CloseClickHandler(this);
        payClickListener = new PayClickHandler(this);
        setOwnerActivity((Activity) context);
        // requestFeature has to run before any content is set. setContentView happens only later,
        // in show(), so this order holds.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.orderInfo = orderInfo;
        this.parentHandler = parentHandler;
        this.resultHandler = resultHandler;
        // Registers the owner activity with ActivityHolder in the cases this test selects. Every
        // view builder below creates its views with ActivityHolder.getContext() rather than the
        // constructor's context.
        if ((context == null) || ((Activity) context) != getOwnerActivity()) {
            ActivityHolder.setActivity(getOwnerActivity());
        }
        // Has to run before show(), which reads the flags and the captcha bitmap this call sets.
        loadPurchaseInfo(purchaseInfo);
        // One button instance per dialog; both layouts pass it to styleButton together with
        // payClickListener.
        payButton = new Button(context);
    }

    /**
     * Builds the notice box: a vertical container with 10px margins on every side and 6px padding,
     * holding one text view. With a non-blank url, the text becomes an HTML anchor whose href is
     * taken from purchaseInfo.getNoticeUrl(). With a null or blank url, it is plain text.
     */
    private View createLinkRow(String content, String url) {
        LinearLayout view = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        view.setOrientation(LinearLayout.VERTICAL);
        parm.leftMargin = 10;
        parm.rightMargin = 10;
        parm.topMargin = 10;
        parm.bottomMargin = 10;
        view.setLayoutParams(parm);
        view.setBackgroundDrawable(DrawableFactory.create(-1, 10, 10));
        view.setPadding(6, 6, 6, 6);
        TextView contentTextView = new TextView(ActivityHolder.getContext());
        if (url != null && url.trim().length() != 0) {
            contentTextView.setText(Html.fromHtml("<a href=\"" + this.purchaseInfo.getNoticeUrl() + "\">" + content + "</a> "));
            // LinkMovementMethod makes the anchor in the Spanned text respond to taps; without it
            // the link is drawn but does nothing.
            contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            contentTextView.setText(content);
        }
        // setLineSpacing(add, mult) adds 1 pixel plus 1.3 times the normal line height between
        // lines.
        contentTextView.setLineSpacing((float) 1, (float) 1.3);
        // -8289919 is the ARGB colour 0xFF818181, the mid grey used for labels throughout this
        // dialog.
        contentTextView.setTextColor(-8289919);
        view.addView(contentTextView);
        return view;
    }
    /**
     * Builds a full-width horizontal row for a single entry: its title at 16sp with a 3px gap,
     * then its value in a ProductItemView, each in the entry's own colour.
     */
    private static View createProductRow(ProductEntry entry) {
        LinearLayout container = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parms = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(10, 5, 10, 5);
        container.setLayoutParams(parms);
        TextView titleView = new TextView(ActivityHolder.getContext());
        LayoutParams titleParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParm.rightMargin = 3;
        titleView.setLayoutParams(titleParm);
        titleView.setText(entry.title);
        titleView.setTextColor(entry.titleColor);
        titleView.setTextSize(16L);
        container.addView(titleView);
        ProductItemView valueView = new ProductItemView(ActivityHolder.getContext());
        LayoutParams valueParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueView.setTextSize(16L);
        valueView.setLayoutParams(valueParm);
        valueView.setText(entry.value);
        // Single line plus MARQUEE ellipsizing lets a long value scroll sideways instead of
        // wrapping. A repeat limit of -1 keeps the marquee repeating without end.
        valueView.setSingleLine();
        valueView.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        valueView.setMarqueeRepeatLimit(-1);
        valueView.setTextColor(entry.valueColor);
        container.addView(valueView);
        return container;
    }

    /**
     * Builds one row with two entries side by side. Each half has width 0 and weight 1, so the
     * row's width is split evenly between entryA and entryB, whatever their text lengths. Within
     * each half, the title is followed by a marquee value view, as in createProductRow.
     */
    private static View createProductPairRow(
            ProductEntry entryA, ProductEntry entryB) {
        LinearLayout container = new LinearLayout(ActivityHolder.getContext());
        LayoutParams contanierParms = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        container.setPadding(10, 5, 10, 5);
        container.setLayoutParams(contanierParms);

        LinearLayout layoutA = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parmsA = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        layoutA.setOrientation(LinearLayout.HORIZONTAL);
        layoutA.setLayoutParams(parmsA);
        TextView titleViewA = new TextView(ActivityHolder.getContext());
        titleViewA.setText(entryA.title);
        LayoutParams titleParmA = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParmA.rightMargin = 3;
        titleViewA.setLayoutParams(titleParmA);
        titleViewA.setTextColor(entryA.titleColor);
        titleViewA.setTextSize(16L);
        layoutA.addView(titleViewA);

        ProductItemView valueViewA = new ProductItemView(ActivityHolder.getContext());
        LayoutParams valueParmsA = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewA.setLayoutParams(valueParmsA);
        valueViewA.setTextSize(16L);
        valueViewA.setSingleLine();
        valueViewA.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        valueViewA.setMarqueeRepeatLimit(-1);
        valueViewA.setText(entryA.value);
        valueViewA.setTextColor(entryA.valueColor);
        layoutA.addView(valueViewA);
        container.addView(layoutA);

        LinearLayout layoutB = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parmsB = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        layoutB.setOrientation(LinearLayout.HORIZONTAL);
        layoutB.setLayoutParams(parmsB);
        TextView titleViewB = new TextView(ActivityHolder.getContext());
        // The second title reuses titleParmA, so both titles share one LayoutParams object, and a
        // change to it affects both.
        titleViewB.setLayoutParams(titleParmA);
        titleViewB.setText(entryB.title);
        titleViewB.setTextColor(entryB.titleColor);
        titleViewB.setTextSize(16L);
        layoutB.addView(titleViewB);

        ProductItemView valueViewB = new ProductItemView(ActivityHolder.getContext());
        LayoutParams valueParmsB = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueViewB.setLayoutParams(valueParmsB);
        valueViewB.setTextSize(16L);
        valueViewB.setSingleLine(true);
        valueViewB.setSingleLine();
        valueViewB.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        valueViewB.setMarqueeRepeatLimit(-1);
        valueViewB.setText(entryB.value);
        valueViewB.setTextColor(entryB.valueColor);
        layoutB.addView(valueViewB);
        container.addView(layoutB);
        return container;
    }

    /**
     * The static accessors from here on let code outside the class, holding a dialog reference,
     * read or set its private fields.
     */
    public static EditText getPasswordInput(PurchaseDialog purchaseDialog) {
        return purchaseDialog.passwordInput;
    }

    /**
     * Returns a full-width image view used as a separator. The first non-null bitmap passed in is
     * wrapped once into imageBackground, and that same Drawable is set on every later divider, so
     * later bitmaps are ignored. A null bitmap gives a divider with no background.
     */
    private ImageView createDividerView(Bitmap bimg) {
        ImageView bar = new ImageView(ActivityHolder.getContext());
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        bar.setLayoutParams(parm);
        if (bimg != null) {
            if (this.imageBackground == null) {
                this.imageBackground = new BitmapDrawable(bimg);
            }
            bar.setBackgroundDrawable(this.imageBackground);
        }
        return bar;
    }

    /**
     * Builds one cell of a three-entry row in createProductListGrouped. Width 0 with weight 1
     * makes the three cells share the row equally. The caller's titleParm is set on this title, so
     * all three titles in a row share one LayoutParams.
     */
    private static LinearLayout createProductCell(
            ProductEntry entry, LayoutParams titleParm) {
        LinearLayout contanier = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parms = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        contanier.setOrientation(LinearLayout.HORIZONTAL);
        contanier.setLayoutParams(parms);
        TextView titleView = new TextView(ActivityHolder.getContext());
        titleView.setText(entry.title);
        titleView.setLayoutParams(titleParm);
        titleView.setTextColor(entry.titleColor);
        titleView.setTextSize(16L);
        contanier.addView(titleView);
        ProductItemView valueView = new ProductItemView(ActivityHolder.getContext());
        LayoutParams valueParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        valueView.setLayoutParams(valueParm);
        valueView.setTextSize(16L);
        valueView.setSingleLine(true);
        valueView.setText(entry.value);
        valueView.setSingleLine();
        valueView.setEllipsize(TruncateAt.valueOf("MARQUEE"));
        valueView.setMarqueeRepeatLimit(-1);
        valueView.setTextColor(entry.valueColor);
        contanier.addView(valueView);
        return contanier;
    }

    /**
     * Stores the keyboard window in the dialog and returns the same object, so a caller can assign
     * it and use it in one expression.
     */
    public static KeyboardWindow setCallback(PurchaseDialog purchaseDialog, KeyboardWindow keyboardWindow) {
        purchaseDialog.callback = keyboardWindow;
        return keyboardWindow;
    }

    public static Drawable getFocusedEditBackground(PurchaseDialog purchaseDialog) {
        return purchaseDialog.focusedEditBackground;
    }

    public static EditText getAnswerInput(PurchaseDialog purchaseDialog) {
        return purchaseDialog.answerInput;
    }

    public static Drawable getEditBackground(PurchaseDialog purchaseDialog) {
        return purchaseDialog.editBackground;
    }

    public static KeyboardWindow getCallback(PurchaseDialog purchaseDialog) {
        return purchaseDialog.callback;
    }

    public static View getProductListView(PurchaseDialog purchaseDialog) {
        return purchaseDialog.productListView;
    }

    /**
     * Builds the product panel for the inline layout: a padded vertical box on
     * productListBackground. It holds rows built from the display info items in the order given by
     * getItemKeys(), with dividers between rows.
     */
    private View createProductListSimple() {
        LinearLayout contanier = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The top margin comes from UiResources, so the gap between sections follows its value;
        // the same margin is used by the phone, password and captcha rows.
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        contanier.setLayoutParams(parm);
        contanier.setOrientation(LinearLayout.VERTICAL);
        contanier.setPadding(5, 0, 5, 0);
        contanier.setBackgroundDrawable(this.productListBackground);
        Bitmap bar = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infoline.png");
        // items maps each key to its ProductEntry, and keys fixes the display order. len is taken
        // from the map but indices go into keys, so every index below len has to exist in keys and
        // map to an entry.
        HashMap contents = this.purchaseInfo.getDisplayInfo().getItems();
        ArrayList keys = this.purchaseInfo.getDisplayInfo().getItemKeys();
        int len = contents.size();
        int i = 0;
        // the first and the last two entries get a row of their own, the others are paired
        while (i < len) {
            ProductEntry entryA = (ProductEntry) contents.get(keys.get(i));
            View row;
            if (i == 0) {
                row = PurchaseDialog.createProductRow(entryA);
            } else if (i == len - 1) {
                row = PurchaseDialog.createProductRow(entryA);
            } else if (i == len - 2) {
                row = PurchaseDialog.createProductRow(entryA);
            } else {
                // Pairing consumes the next key too: i moves to the partner's index here and the
                // ++i below moves past it. Example with len 5: rows are [0], [1,2], [3], [4]. With
                // len 6, i=3 is not len-2, so rows are [0], [1,2], [3,4], [5].
                i += 1;
                ProductEntry entryB = (ProductEntry) contents.get(keys.get(i));
                row = PurchaseDialog.createProductPairRow(entryA, entryB);
            }
            contanier.addView(row);
            // i is the last index placed in this row, so no divider follows the row that ends on
            // the final entry.
            if (i != len - 1) {
                contanier.addView(this.createDividerView(bar));
            }
            ++i;
        }
        return contanier;
    }

    public static LinearLayout getContentLayout(PurchaseDialog purchaseDialog) {
        return purchaseDialog.contentLayout;
    }

    /**
     * Builds the row showing a label and the phone number from the display info, on
     * tokenBackground. The number view fills the remaining width in black, since -16777216 is
     * 0xFF000000.
     */
    private View createPhoneRow() {
        LinearLayout view = new LinearLayout(ActivityHolder.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        view.setLayoutParams(parm);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundDrawable(this.tokenBackground);
        TextView token = new TextView(ActivityHolder.getContext());
        LayoutParams labelParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParm.rightMargin = 3;
        token.setPadding(10, 10, 10, 10);
        token.setLayoutParams(labelParm);
        token.setText("手机号码:");
        token.setTextColor(-8289919);
        token.setTextSize(16);

        view.addView(token);
        TextView number = new TextView(ActivityHolder.getContext());
        number.setTextSize(16L);
        LayoutParams parmB = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        number.setLayoutParams(parmB);
        number.setText(purchaseInfo.getDisplayInfo().getPhoneNumber());
        number.setTextColor(-16777216);
        view.addView(number);
        return view;
    }

    /**
     * Returns the OrderInfo handed to the constructor.
     */
    public static OrderInfo getPayCallback(PurchaseDialog purchaseDialog) {
        return purchaseDialog.orderInfo;
    }

    public static Handler getParentHandler(PurchaseDialog purchaseDialog) {
        return purchaseDialog.parentHandler;
    }

    /**
     * Attaches a new UnclearClickHandler for this dialog to whichever unclearLink the latest
     * captcha builder created. It has to run after unclearLink is assigned.
     */
    private void bindUnclearListener() {
        this.unclearLink.setOnClickListener( new UnclearClickHandler(this));
    }

    /**
     * Builds the product panel used by loadImages. The first two entries share a row and the last
     * entry stands alone. In between, entries are taken three at a time while at least three
     * follow the current one; smaller remainders become a pair or a single.
     */
    private View createProductListGrouped() {
        ProductEntry entryX;
        LinearLayout contanier = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        contanier.setLayoutParams(parm);
        contanier.setOrientation(LinearLayout.VERTICAL);
        contanier.setPadding(5, 0, 5, 0);
        contanier.setBackgroundDrawable(this.productListBackground);
        Bitmap bar = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infoline.png");
        HashMap contents = this.purchaseInfo.getDisplayInfo().getItems();
        ArrayList keys = this.purchaseInfo.getDisplayInfo().getItemKeys();
        int len = contents.size();
        int i = 0;
        // entries are laid out one, two or three per row depending on how many remain
        while (i < len) {
            ProductEntry entryA = (ProductEntry) contents.get(keys.get(i));
            View row;
            // The first entry is paired with the second, so this branch reads keys index 1.
            if (i == 0) {
                i += 1;
                entryX = (ProductEntry) contents.get(keys.get(i));
                row = PurchaseDialog.createProductPairRow(entryA, entryX);
            } else if (i == len - 1) {
                row = PurchaseDialog.createProductRow(entryA);

            } else if (len - i > 0) {
                // len-i-1 counts the entries after i. Example with len 7: i=0 pairs [0,1]; at i=2
                // four follow, so the default branch takes [2,3,4]; at i=5 one follows, so case 1
                // gives [5]; i=6 is the last entry and gives [6]. With len 5, the rows are [0,1],
                // [2,3], [4].
                switch (len - i - 1) {
                    case 1: {
                        row = PurchaseDialog.createProductRow(entryA);
                        break;
                    }
                    case 2: {
                        i += 1;
                        entryX = (ProductEntry) contents.get(keys.get(i));
                        row = PurchaseDialog.createProductPairRow(entryA, entryX);
                        break;
                    }
                    default: {
                        i += 1;
                        // entryY is index i+1 and entryX is index i+2, so the cells appear as A,
                        // Y, X, which is key order.
                        ProductEntry entryY = (ProductEntry) contents.get(keys.get(i));
                        i += 1;
                        entryX = (ProductEntry) contents.get(keys.get(i));
                        LinearLayout threeRow = new LinearLayout(ActivityHolder.getContext());
                        LayoutParams threeParm = new LayoutParams(
                                LayoutParams.FILL_PARENT,
                                LayoutParams.WRAP_CONTENT);
                        threeRow.setPadding(10, 5, 10, 5);
                        threeRow.setLayoutParams(threeParm);
                        LayoutParams threeTitleParm = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        threeRow.addView(PurchaseDialog.createProductCell(entryA, threeTitleParm));
                        threeRow.addView(PurchaseDialog.createProductCell(entryY, threeTitleParm));
                        threeRow.addView(PurchaseDialog.createProductCell(entryX, threeTitleParm));
                        row = threeRow;
                        break;
                    }
                }
            } else {
                row = null;
            }
            contanier.addView(row);
            // As in the simple panel, a divider follows every row except the one whose last index
            // is len-1.
            if (i != len - 1) {
                contanier.addView(this.createDividerView(bar));
            }
            ++i;
        }
        return contanier;
    }

    public static PurchaseInfo getPurchaseInfo(PurchaseDialog purchaseDialog) {
        return purchaseDialog.purchaseInfo;
    }

    public static Handler getResultHandler(PurchaseDialog purchaseDialog) {
        return purchaseDialog.resultHandler;
    }

    public static ProgressBar getProgressBar(PurchaseDialog purchaseDialog) {
        return purchaseDialog.progressBar;
    }

    public static TextView getRefreshFailedView(PurchaseDialog purchaseDialog) {
        return purchaseDialog.refreshFailedView;
    }

    public static ImageView getCaptchaView(PurchaseDialog purchaseDialog) {
        return purchaseDialog.captchaView;
    }

    /**
     * Builds the content for the scaled layout. The sections follow the same order as the inline
     * layout in show(), but this version uses the grouped product panel and the single-line
     * captcha row. Each call rebuilds contentLayout, productListView and scrollView, and returns
     * the scroll view for show() to set as the content.
     */
    public View loadImages() {
        this.contentLayout = new LinearLayout(ActivityHolder.getContext());
        LayoutParams containerParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setLayoutParams(containerParams);

        this.contentLayout.addView(this.createLogoView(ActivityHolder.getContext()));
        this.contentLayout.addView(this.createTitleBar(ActivityHolder.getContext(), this.logoView, this.imageClickListener));
        this.productListView = this.createProductListGrouped();

        this.contentLayout.addView(this.productListView);
        this.contentLayout.addView(this.createPhoneRow());
        if (this.showPassword) {
            this.contentLayout.addView(this.createPasswordRow());
        }
        // The password and captcha builders assign the input and captcha fields, so these steps
        // decide what getPassword, getAnswer and updateCaptcha act on.
        if (this.showCaptcha) {
            this.contentLayout.addView(this.createCaptchaRowHorizontal());
        }
        this.contentLayout.addView(
                this.styleButton(
                        this.payButton,
                        this.payClickListener,
                        "确 认 支 付"));
        // The notice box is added only when getNotice() is non-null and not blank; its text is the
        // notice, and whether it links depends on getNoticeUrl().
        String url = this.purchaseInfo.getNotice();
        if (url != null && url.trim().length() != 0) {
            this.contentLayout.addView(this.createLinkRow(url, this.purchaseInfo.getNoticeUrl()));
        }
        this.contentLayout.addView(this.createFooter(ActivityHolder.getContext()));
        this.scrollView = new ScrollView(ActivityHolder.getContext());
        LayoutParams scrollParams = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        this.scrollView.setLayoutParams(scrollParams);
        // setFillViewport stretches contentLayout to the scroll view's height when the content is
        // shorter than the screen.
        this.scrollView.setFillViewport(true);
        this.scrollView.setBackgroundDrawable(this.backgroundDrawable);
        this.scrollView.addView(this.contentLayout);
        return this.scrollView;
    }

    /**
     * Replaces the stored PurchaseInfo and copies its password flag, captcha flag and captcha
     * bitmap into fields. Views already built are not touched, so the new values take effect at
     * the next show().
     */
    public void loadPurchaseInfo(PurchaseInfo purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
        this.showPassword = this.purchaseInfo.isPasswordRequired();
        this.captchaBitmap = this.purchaseInfo.getCaptchaBitmap();
        this.showCaptcha = this.purchaseInfo.isCaptchaRequired();
    }

    /**
     * Returns the text of the latest answer input, or an empty string when no captcha row has been
     * built.
     */
    public String getAnswer() {
        return this.answerInput == null ? "" : this.answerInput.getText().toString();
    }

    /**
     * Shows a refreshed captcha from info. When a bitmap is present, it is set on captchaView and
     * the image is shown, with the spinner and failure text hidden. When there is no bitmap, the
     * failure text replaces the image. info has to be non-null, and a captcha row must already
     * exist, because its views are used directly.
     */
    public void updateCaptcha(PurchaseInfo info) {
        this.purchaseInfo = info;
        this.captchaBitmap = this.purchaseInfo.getCaptchaBitmap();
        if (this.purchaseInfo == null || this.purchaseInfo.getCaptchaBitmap() == null) {
            this.progressBar.setVisibility(View.GONE);
            this.refreshFailedView.setVisibility(View.VISIBLE);
            this.captchaView.setVisibility(View.GONE);
            return;
        }
        this.captchaView.setImageBitmap(this.captchaBitmap);
        this.progressBar.setVisibility(View.GONE);
        this.refreshFailedView.setVisibility(View.GONE);
        this.captchaView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the text of the latest password input, or an empty string when the password row was
     * not built.
     */
    public String getPassword() {
        return this.passwordInput == null ? "" : this.passwordInput.getText().toString();
    }

    /**
     * Builds the labelled payment password row and assigns passwordInput. The input fills the
     * remaining width with a 4px right margin and masks its text through
     * PasswordTransformationMethod.
     */
    public View createPasswordRow() {
        LinearLayout view = new LinearLayout(ActivityHolder.getContext());
        LayoutParams parm = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        view.setLayoutParams(parm);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setBackgroundDrawable(this.passwordBackground);

        TextView label = new TextView(ActivityHolder.getContext());
        LayoutParams labelParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelParm.rightMargin = 3;
        label.setPadding(10, 5, 10, 5);
        label.setLayoutParams(labelParm);
        label.setText("支付密码:");
        label.setTextColor(-8289919);
        label.setTextSize(16);
        view.addView(label);
        this.passwordInput = new EditText(ActivityHolder.getContext());
        // Id 1 here and id 0 on the answer input tell the two inputs apart, since both use the
        // same listener objects.
        this.passwordInput.setId(1);
        LayoutParams layoutParmsPwd = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParmsPwd.rightMargin = 4;
        this.passwordInput.setLayoutParams(layoutParmsPwd);
        this.passwordInput.setOnFocusChangeListener(this.focusListener);
        this.passwordInput.setOnKeyListener(this.keyListener);
        this.passwordInput.setOnTouchListener(this.touchListener);
        this.passwordInput.setCursorVisible(true);
        this.passwordInput.setSingleLine();
        this.passwordInput.setFocusableInTouchMode(true);
        this.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Inputs start with the focused edit image; this class sets editBackground on no view and
        // only hands it out through getEditBackground.
        this.passwordInput.setBackgroundDrawable(this.focusedEditBackground);
        this.passwordInput.setHint("请输入支付密码");
        // the system keyboard is suppressed; input comes through the key listener
        this.passwordInput.setInputType(0);
        view.addView(this.passwordInput);

        return view;
    }

    @Override
    public void dismiss() {
        // Delegates to the base dialog unchanged.
        super.dismiss();
    }

    /**
     * Builds the captcha panel for the inline layout as two stacked lines. The first holds the
     * label, the captcha image, a hidden spinner, hidden failure text and an underlined refresh
     * link; the second holds the answer prompt, the answer input and an empty filler. It reassigns
     * captchaView, progressBar, refreshFailedView, unclearLink and answerInput.
     */
    public View createCaptchaRowVertical() {
        LinearLayout view = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams parm = new LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        view.setLayoutParams(parm);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(10, 5, 10, 5);
        view.setBackgroundDrawable(this.captchaBackground);

        LinearLayout sec1 = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams sec1Parm = new LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sec1.setPadding(10, 5, 10, 5);
        sec1.setLayoutParams(sec1Parm);
        TextView text = new TextView(ActivityHolder.getContext());
        text.setText("验证码:");
        LinearLayout.LayoutParams verticalViewLParamA = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalViewLParamA.rightMargin = 6;
        verticalViewLParamA.gravity = Gravity.CENTER_VERTICAL;
        text.setLayoutParams(verticalViewLParamA);
        text.setTextColor(-8289919);
        text.setTextSize(16);
        sec1.addView(text);
        view.addView(sec1);
        this.captchaView = new ImageView(ActivityHolder.getContext());
        // captchaView reuses the label's LayoutParams, so both keep a 6px right margin and
        // vertical centring; the prompt on the second line reuses it as well.
        captchaView.setLayoutParams(verticalViewLParamA);
        // Falls back to the bundled placeholder image when no captcha bitmap was supplied. If that
        // asset is missing too, the image view stays empty.
        if (this.captchaBitmap != null) {
            this.captchaView.setImageBitmap(this.captchaBitmap);
        } else {
            Bitmap bmimg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/yanzhengma_bg.png");
            if (bmimg != null) {
                this.captchaView.setImageBitmap(bmimg);
            }
        }

        sec1.addView(this.captchaView);
        this.progressBar = new ProgressBar(ActivityHolder.getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams progressBarPam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressBarPam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.progressBar.setLayoutParams(progressBarPam);
        // Hidden at first; updateCaptcha hides it again whether or not the refresh produced a
        // bitmap.
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        sec1.addView(this.progressBar);
        this.refreshFailedView = new TextView(ActivityHolder.getContext());
        LinearLayout.LayoutParams errorParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.refreshFailedView.setLayoutParams(errorParm);
        this.refreshFailedView.setGravity(Gravity.CENTER);
        this.refreshFailedView.setVisibility(View.GONE);
        this.refreshFailedView.setText("刷新失败，请重试");
        // -65536 is opaque red, 0xFFFF0000, for the failure text.
        this.refreshFailedView.setTextColor(-65536);
        sec1.addView(this.refreshFailedView);
        this.unclearLink = new TextView(ActivityHolder.getContext());
        LinearLayout.LayoutParams unclearParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        unclearParm.gravity = Gravity.CENTER_VERTICAL;
        unclearLink.setLayoutParams(unclearParm);
        this.unclearLink.setPadding(1, 1, 1, 1);
        this.unclearLink.setText(Html.fromHtml("<u>看不清</u>"));
        this.unclearLink.setTextSize(16L);
        // -16776961 is opaque blue, 0xFF0000FF, so together with the underline the text looks like
        // a link.
        this.unclearLink.setTextColor(-16776961);
        // Has to follow the assignment of unclearLink above, because bindUnclearListener reads
        // that field.
        this.bindUnclearListener();
        sec1.addView(this.unclearLink);

        LinearLayout sec2 = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams sec2Parm = new LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sec2.setPadding(10, 5, 10, 5);
        sec2.setLayoutParams(sec2Parm);
        TextView tips = new TextView(ActivityHolder.getContext());
        tips.setText("请输入答案:");
        LinearLayout.LayoutParams tipsParm = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        tipsParm.rightMargin = 6;
        tipsParm.gravity = Gravity.CENTER_VERTICAL;
        tips.setLayoutParams(verticalViewLParamA);
        tips.setTextColor(-8289919);
        tips.setTextSize(16);
        sec2.addView(tips);
        this.answerInput = new EditText(ActivityHolder.getContext());
        // The answer input and the empty filler after it both have width 0 and weight 1, so they
        // split the space left after the prompt evenly, and the input takes half of it.
        this.answerInput.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        this.answerInput.setOnKeyListener(this.keyListener);
        this.answerInput.setOnFocusChangeListener(this.focusListener);
        this.answerInput.setOnTouchListener(this.touchListener);
        this.answerInput.setCursorVisible(true);
        this.answerInput.setFocusableInTouchMode(true);
        this.answerInput.setBackgroundDrawable(this.focusedEditBackground);
        this.answerInput.setId(0);
        this.answerInput.setHint("验证码答案");
        // Input type 0 suppresses the system keyboard here too, as for the password input, and the
        // shared key listener receives the input instead.
        this.answerInput.setInputType(0);
        sec2.addView(this.answerInput);
        TextView padding = new TextView(ActivityHolder.getContext());
        padding.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sec2.addView(padding);

        view.addView(sec2);

        return view;
    }

    /**
     * Builds the captcha panel used by loadImages as a single horizontal line. It holds the
     * prompt, captcha image, hidden spinner, hidden failure text, refresh link, a second prompt,
     * the answer input and a filler. Like the vertical version, it reassigns the captcha, spinner,
     * failure, link and answer fields.
     */
    public View createCaptchaRowHorizontal() {
        LinearLayout view = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams parm = new LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parm.topMargin = UiResources.topMargin;
        parm.leftMargin = 5;
        parm.rightMargin = 5;
        view.setLayoutParams(parm);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setPadding(10, 5, 10, 5);
        view.setBackgroundDrawable(this.captchaBackground);

        TextView tips = new TextView(ActivityHolder.getContext());
        tips.setText("请输入答案:");
        LinearLayout.LayoutParams tipsParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tipsParm.rightMargin = 10;
        tipsParm.gravity = Gravity.CENTER_VERTICAL;
        tips.setPadding(10, 5, 0, 5);
        tips.setLayoutParams(tipsParm);
        tips.setTextColor(-8289919);
        tips.setTextSize(16);
        view.addView(tips);
        this.captchaView = new ImageView(ActivityHolder.getContext());
        // captchaView shares tipsParm with the first prompt, and tipsB below does too, so all
        // three keep a 10px right margin and vertical centring.
        captchaView.setLayoutParams(tipsParm);
        if (this.captchaBitmap != null) {
            this.captchaView.setImageBitmap(this.captchaBitmap);
        } else {
            Bitmap bmimg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/yanzhengma_bg.png");
            if (bmimg != null) {
                this.captchaView.setImageBitmap(bmimg);
            }
        }
        view.addView(this.captchaView);
        // Unlike the vertical row, this spinner uses the default ProgressBar style rather than the
        // small one.
        this.progressBar = new ProgressBar(ActivityHolder.getContext());
        RelativeLayout.LayoutParams progressBarPam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        progressBarPam.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.progressBar.setLayoutParams(progressBarPam);
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        view.addView(this.progressBar);
        this.refreshFailedView = new TextView(ActivityHolder.getContext());
        LinearLayout.LayoutParams errorParm = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.refreshFailedView.setLayoutParams(errorParm);
        this.refreshFailedView.setGravity(Gravity.CENTER);
        this.refreshFailedView.setVisibility(View.GONE);
        this.refreshFailedView.setText("刷新失败，请重试");
        this.refreshFailedView.setTextColor(-65536);
        view.addView(this.refreshFailedView);
        this.unclearLink = new TextView(ActivityHolder.getContext());
        LinearLayout.LayoutParams verticalViewLParamA = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        verticalViewLParamA.rightMargin = 10;
        verticalViewLParamA.gravity = Gravity.CENTER_VERTICAL;
        unclearLink.setLayoutParams(verticalViewLParamA);
        this.unclearLink.setPadding(1, 1, 1, 1);
        this.unclearLink.setText(Html.fromHtml("<u>看不清</u>"));
        this.unclearLink.setTextSize(16L);
        this.unclearLink.setTextColor(-16776961);
        this.bindUnclearListener();
        view.addView(this.unclearLink);
        TextView tipsB = new TextView(ActivityHolder.getContext());
        tipsB.setText("请输入答案:");
        LinearLayout.LayoutParams tipsParmB = new LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                1.0f);
        tipsParmB.leftMargin = 10;
        tipsParmB.rightMargin = 4;
        tipsParmB.gravity = Gravity.CENTER_VERTICAL;
        tipsB.setLayoutParams(tipsParm);
        tipsB.setTextColor(-8289919);
        tipsB.setTextSize(16);
        view.addView(tipsB);
        this.answerInput = new EditText(ActivityHolder.getContext());
        this.answerInput.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        this.answerInput.setOnKeyListener(this.keyListener);
        this.answerInput.setOnFocusChangeListener(this.focusListener);
        this.answerInput.setOnTouchListener(this.touchListener);
        this.answerInput.setFocusableInTouchMode(true);
        this.answerInput.setBackgroundDrawable(this.focusedEditBackground);
        // Same id 0 as in the vertical row, so the answer input carries the same id in either
        // layout.
        this.answerInput.setId(0);
        this.answerInput.setHint("验证码答案");
        this.answerInput.setInputType(0);
        view.addView(answerInput);
        TextView padding = new TextView(ActivityHolder.getContext());
        padding.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.addView(padding);
        LinearLayout sec2 = new LinearLayout(ActivityHolder.getContext());
        LinearLayout.LayoutParams sec2Parm = new LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        sec2.setPadding(10, 5, 10, 5);
        sec2.setLayoutParams(sec2Parm);
        return view;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Loads any missing backgrounds, builds a fresh view tree for the current layout and shows the
     * dialog. The drawables are loaded first because the row builders read those fields when they
     * run; a field still null at that point leaves its panel without a background.
     */
    @Override
    public void show() {
        if (editBackground == null) {
            // A nine-patch asset keeps its stretch data in the bitmap's chunk. Passing that chunk
            // to NinePatchDrawable makes the image stretch by its marked regions, and the empty
            // Rect gives zero padding.
            Bitmap editbg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/editbg.9.png");
            if (editbg != null) {
                byte[] chunk = editbg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.editBackground = new NinePatchDrawable(editbg, chunk, new Rect(), null);
            }
        }
        if (this.focusedEditBackground == null) {
            Bitmap focusedEdit = UiResources.
                    getBitmap(ActivityHolder.getContext(),
                            "mmiap/image/vertical/editbg_a.9.png");
            if (focusedEdit != null) {
                byte[] chunk = focusedEdit.getNinePatchChunk();
                NinePatch.isNinePatchChunk(chunk);
                this.focusedEditBackground = new NinePatchDrawable(focusedEdit, chunk, new Rect(), null);
            }
        }
        // The captcha, phone, password and product panels all load the same infobg asset, but each
        // field gets its own NinePatchDrawable instance rather than sharing one.
        if (this.captchaBackground == null) {
            Bitmap bkg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bkg != null) {
                byte[] arraychunk = bkg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(arraychunk);
                this.captchaBackground = new NinePatchDrawable(bkg, arraychunk, new Rect(), null);
            }
        }
        if (this.tokenBackground == null) {
            Bitmap bkg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bkg != null) {
                byte[] arraychunk = bkg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(arraychunk);
                this.tokenBackground = new NinePatchDrawable(bkg, arraychunk, new Rect(), null);
            }
        }
        if (this.passwordBackground == null) {
            Bitmap bkg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bkg != null) {
                byte[] arraychunk = bkg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(arraychunk);
                this.passwordBackground = new NinePatchDrawable(bkg, arraychunk, new Rect(), null);
            }
        }
        if (this.productListBackground == null) {
            Bitmap bkg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/infobg.9.png");
            if (bkg != null) {
                byte[] arraychunk = bkg.getNinePatchChunk();
                NinePatch.isNinePatchChunk(arraychunk);
                this.productListBackground = new NinePatchDrawable(bkg, arraychunk, new Rect(), null);
            }
        }
        // The page background is a plain bitmap, not a nine-patch, and both layouts set it on the
        // scroll view.
        if (this.backgroundDrawable == null) {
            Bitmap bkg = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/bg.png");
            if (bkg != null) {
                this.backgroundDrawable = new BitmapDrawable(bkg);
            }
        }
        View contentView;
        // Read on every show(), so the layout choice follows the current UiResources.scaleFlag
        // value.
        this.simpleLayout = UiResources.scaleFlag;
        // scaled screens get the compact layout, others the vertical one
        if (this.simpleLayout) {
            contentView = this.loadImages();
        } else {
            // Inline layout: the same section order as loadImages, but with
            // createProductListSimple and createCaptchaRowVertical.
            this.contentLayout = new LinearLayout(ActivityHolder.getContext());
            LayoutParams containerParams = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            this.contentLayout.setOrientation(LinearLayout.VERTICAL);
            this.contentLayout.setLayoutParams(containerParams);
            this.contentLayout.addView(this.createLogoView(ActivityHolder.getContext()));
            this.contentLayout.addView(this.createTitleBar(ActivityHolder.getContext(), this.logoView, this.imageClickListener));
            this.productListView = this.createProductListSimple();
            this.contentLayout.addView(this.productListView);
            this.contentLayout.addView(this.createPhoneRow());
            if (this.showPassword) {
                this.contentLayout.addView(this.createPasswordRow());
            }
            if (this.showCaptcha) {
                this.contentLayout.addView(this.createCaptchaRowVertical());
            }
            this.contentLayout.addView(
                    this.styleButton(
                            this.payButton,
                            this.payClickListener,
                            "确 认 支 付"));
            String url = this.purchaseInfo.getNotice();
            if (url != null && url.trim().length() != 0) {
                this.contentLayout.addView(this.createLinkRow(url, this.purchaseInfo.getNoticeUrl()));
            }
            this.contentLayout.addView(this.createFooter(ActivityHolder.getContext()));
            LayoutParams scrollParams = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT);
            this.scrollView = new ScrollView(ActivityHolder.getContext());
            this.scrollView.setLayoutParams(scrollParams);
            this.scrollView.setFillViewport(true);
            this.scrollView.setBackgroundDrawable(this.backgroundDrawable);
            this.scrollView.addView(this.contentLayout);
            contentView = this.scrollView;
        }
        this.setContentView(contentView);
        // With setCancelable(false), the back key does not close the dialog; closing has to go
        // through dismiss() or cancel() from code.
        this.setCancelable(false);
        // super.show() comes after setContentView, so the window opens with the freshly built
        // tree.
        super.show();
    }
}
