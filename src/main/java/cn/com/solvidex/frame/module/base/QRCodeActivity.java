/*
 * Shows one of two fixed QR code images with a matching title and description, chosen by the type
 * in a QRCodeExtraModel passed in the launching Intent under QRCodeExtraModel.TAG. onCreate sets
 * the layout, then initToast reads the extra, initViews fills the title, image and text, and
 * bindClickListener makes the close area finish the screen. This order is required: initViews
 * reads extraModel, and bindClickListener uses the closeView that initViews assigns.
 */
package cn.com.solvidex.frame.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.constant.QRCodeTypeEnum;
import cn.com.solvidex.frame.entity.local.QRCodeExtraModel;

import unnamed.CommonUtils;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    public final String tag = QRCodeActivity.class.getSimpleName();

    public ImageView qrImage = null;
    public TextView descText = null;

    public ViewGroup closeView;
    public QRCodeExtraModel extraModel = null;

    //-------------FUNCTION-------------//
    public final void initToast() {
        Intent intent = getIntent();



        // If the extra is absent, extraModel stays null, but initViews then reads extraModel.type,
        // so the launching Intent is expected to carry this extra.
        if (intent.getSerializableExtra(QRCodeExtraModel.TAG) != null) {
            this.extraModel = (QRCodeExtraModel) intent.getSerializableExtra(QRCodeExtraModel.TAG);
        }
    }

    public final void bindClickListener() {
        closeView.setOnClickListener(this);
    }


    public final void initViews() {
        closeView = (ViewGroup) findViewById(R.id.close_area);
        // The title is looked up inside the close area, so it sits within the region that closes
        // the screen when tapped.
        TextView titleText = (TextView) closeView.findViewById(R.id.text_title);

        if (this.extraModel.type == QRCodeTypeEnum.APP_LOAD) {
            titleText.setText("APP二维码");
        } else if (this.extraModel.type == QRCodeTypeEnum.ZHANGSZZ_SUPPORT_QQ) {
            titleText.setText("支撑群二维码");
        }

        qrImage = (ImageView) findViewById(R.id.iv_qr_code);
        descText = (TextView) findViewById(R.id.iv_qr_code_desc);

        // A type matching neither branch leaves the resource id at 0 and descTxt empty. The
        // isEmpty check then keeps whatever description text the layout defines.
        int resDrawableID = 0;
        String descTxt = "";
        try {
            if (QRCodeTypeEnum.APP_LOAD.equals(this.extraModel.type)) {
                resDrawableID = R.drawable.qrcode_gxzz_android_aqgg;
                descTxt = "扫一扫上面的二维码图案，下载掌上综资安卓APP";
            } else if (QRCodeTypeEnum.ZHANGSZZ_SUPPORT_QQ.equals(this.extraModel.type)) {
                resDrawableID = R.drawable.qrcode_gxzz_qq_support;
                descTxt = "扫一扫上面的二维码图案，加入掌上综资支撑群，加群的时候，务必填写您所在的本地网和您的姓名，否则群管理员不会同意您入群；" +
                        "成功入群后，请修改自己在群内备注名，必须是：本地网-姓名，比如：杭州-张三，不规范的群成员名片，后续都会被强制剔除出群，" +
                        "故还请大家严格规范！";
            }
        }catch (Exception e) {
            Log.e(tag,CommonUtils.currentCodeLocation() + " Exception " + e);
            e.printStackTrace();
        }

        try {
            qrImage.setImageResource(resDrawableID);
            if (!TextUtils.isEmpty(descTxt)) {
                descText.setText(descTxt);
            }
        } catch (Exception e) {
            Log.e(tag, CommonUtils.currentCodeLocation() + " " + e);
            e.printStackTrace();
        }
    }

    //-------------OVERRIDE-------------//
    @Override
    public void onClick(View v) {
        // The listener is only registered on closeView, so this check matches the one view that
        // can call it.
        if  (v.getId() == R.id.close_area) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initToast();
        initViews();
        bindClickListener();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
