/*
 * Fills Android widgets with text, colors and backgrounds, appends row models to a
 * ListDataAdapter, and loads a server image into an ImageView with Glide. One shared instance
 * serves callers through getInstance, while createBuilder and mapNavigator return a new object on
 * each call. The row methods only append to the end of the adapter, so rows appear in the order of
 * the calls.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.solvidex.frame.module.base.MyApplication;
import cn.com.solvidex.frame.constant.DevBaseListAdapterStyleEnum;
import cn.com.solvidex.frame.entity.local.DevBaseListAdapterItemModel;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Arrays;

/**
 * 界面组件入口：控件填充（UiHelper）、数据绑定（ViewBinder）与对话框构建器
 */
public class TextBinder extends DialogButtonHelper implements ViewBinder {

    /**
     * Created eagerly when the class loads and returned by every getInstance call.
     */
    private static final TextBinder INSTANCE = new TextBinder();

    public static TextBinder getInstance() {
        return INSTANCE;
    }

    public static DialogBuilder createBuilder() {
        return new MenuDialogBuilder();
    }

    public static MapNavigator mapNavigator() {
        return new MapNavigator();
    }

    @Override
    public void setText(TextView textView, String text) {
        textView.setText(text);
    }

    @Override
    public void setEditText(EditText editText, String text) {
        editText.setText(text);
    }

    @Override
    public void setDropDownText(BootstrapDropDown dropDown, String text) {
        dropDown.setText(text);
    }

    @Override
    public void bind(BootstrapEditText editText, String text) {
        editText.setText(text);
    }

    @Override
    public void setBackground(Button button, @DrawableRes int drawableID) {
        button.setBackgroundResource(drawableID);
    }

    @Override
    public void bindText(TextView textView, String text, int textColor) {
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    /**
     * 在列表末尾加一行单列文字
     */
    @Override
    public void bindItemField(ListDataAdapter adapter, int layoutWeight, String text, int textColor) {
        // The model carries exactly one text and one color, matching the single-column style;
        // layoutWeight goes into the model unchanged.
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel(DevBaseListAdapterStyleEnum.one_col_1_next,
                new String[]{text}, new int[]{textColor}, layoutWeight);
        adapter.add(model);
    }

    /**
     * 在列表末尾加一行带勾选框的文字，勾选变化时以 id 通知 paramFiller
     */
    @Override
    public void bindItemFieldWithListener(final ListDataAdapter adapter, final int id, String text, boolean isSelected,
                                          final ParamProvider.ParamFiller paramFiller) {
        DevBaseListAdapterItemModel model = new DevBaseListAdapterItemModel();
        model.setStyle(DevBaseListAdapterStyleEnum.CDT);
        // The check row becomes the model's collapseListener; it starts expanded and shows
        // isSelected as its initial state.
        CheckRowItem checkRow = new CheckRowItem();
        checkRow.title = text;
        checkRow.expanded = true;
        checkRow.selected = isSelected;
        // The row position is ignored and the id captured here is forwarded instead, so rows
        // sharing one paramFiller are told apart by id, e.g. id 3 checked gives onItemChecked(3,
        // true).
        checkRow.station = (position, checked) -> paramFiller.onItemChecked(id, checked);
        model.collapseListener = checkRow;
        adapter.add(model);
    }

    @Override
    public void setTextWithBackground(TextView view, String text, @DrawableRes int backgroundRes, @ColorInt int textColor) {
        view.setText(text);
        view.setBackgroundResource(backgroundRes);
        view.setTextColor(textColor);
    }

    @Override
    public void bindDeviceRow(TextView name, Switch statusColor, DevBaseListAdapterItemModel model) {
        String[] texts = model.getTexts();
        // A null or empty texts array shows an empty name instead of failing; otherwise only the
        // first text is shown.
        name.setText(texts != null && texts.length > 0 ? texts[0] : "");
        // The switch mirrors the model's checked flag each time the row is bound.
        statusColor.setChecked(model.checked);
    }

    /**
     * 下拉项数组的副本，列表项改动不影响原数组
     */
    public String[] bind(String[] items) {
        // The copy has the same length as the input; only the array is new, and the strings are
        // shared.
        return Arrays.copyOf(items, items.length);
    }

    /**
     * 按服务器上的路径显示头像
     */
    public void bind(String path, ImageView imageView) {
        // A missing token is sent as an empty X-Token header, so the header is present on every
        // request.
        String token = MyApplication.getInstance().getContexts().getToken();
        // The path is appended to the query string as given, after the address returned by
        // CommonUtils.getApiUrl.
        GlideUrl url = new GlideUrl(CommonUtils.getApiUrl("10017/3") + "?path=" + path,
                new LazyHeaders.Builder().addHeader("X-Token", token == null ? "" : token).build());
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
