/*
 * Shows print previews of labels and bitmaps in a dialog and reports the user's choice: print with
 * a copy count, or cancel. preview wraps its input in a list, sizes the dialog to the screen and
 * calls initPreviewDialog. That method resets the print-block state, builds the title row and
 * buttons, and adds one frame per object. Bitmaps are shown at once, while each Label is drawn by
 * a PreTask whose onPostExecute fills in the images, shows the count controls, sets a title and
 * may block printing. The view fields are rewritten on every build, and PreTask reads them when it
 * finishes.
 */
package cn.com.ixvodor.extapi.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.ixvodor.extapi.bitmap.BitmapUtils;
import cn.com.ixvodor.extapi.bitmap.CanvasUtils;
import cn.com.ixvodor.extapi.imp.IPrintPreviewCallback;
import cn.com.ixvodor.extapi.model.Label;
import cn.com.ixvodor.extapi.toast.ToastUtils;
import cn.com.ixvodor.extapi.universal.WwCommon;
import cn.com.ixvodor.extapi.universal.WwPrintUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialog {
    public static volatile PreviewDialog instance =null;//对象
    public static Context context=null;
    /**
     * These view fields belong to the most recently built dialog. initPreviewDialog replaces them
     * each time, and PreTask.onPostExecute reaches them through the outer instance.
     */
    public EditText editText=null;
    public Button buttonMus=null;
    public Button buttonAdd=null;
    public LinearLayout titleLayout=null;
    public TextView titleView=null;

    /**
     * Both values are reset when a dialog is built and set by a PreTask whose label forbids
     * printing. With several labels, any label that forbids printing disables it.
     */
    public boolean dissablePrint;//不允许打印标识
    public String reasonStr;

    public PreviewDialog(Context context){
        PreviewDialog.context=context;
    }

    /**
     * The static context is replaced on each call, even when the instance already exists, so
     * dialogs are built on the context passed last.
     */
    public static PreviewDialog getInstance(Context context){
        PreviewDialog.context =context;
        if(instance ==null){
            synchronized(PreviewDialog.class){
                if(instance ==null){
                    instance =new PreviewDialog(PreviewDialog.context);
                }
            }
        }
        return instance;
    }

    /**
     * Turns the count text into an int: null or empty gives 1, and a valid integer is returned as
     * is. On NumberFormatException, a digits-only string, such as one too large for int like
     * "99999999999", gives 999, and any other text gives 1. Callers clamp the result afterwards.
     */
    private static int parseCount(String esVal){
        try{
            return Integer.valueOf(esVal ==null || "".equals(esVal)?"1":esVal);
        }catch(NumberFormatException e){
            return TextUtils.isDigitsOnly(esVal)?999:1;
        }
    }

    private AlertDialog initPreviewDialog(final int dialogWidth, List<Object> objects, final IPrintPreviewCallback printCallback){
        // These values are reset before each build so a block from an earlier preview does not
        // carry over; PreTasks of this build may set them again.
        dissablePrint=false;
        reasonStr="";
        ScrollView scrollView=new ScrollView(context);
        scrollView.setBackgroundColor(Color.LTGRAY);//设置背景为灰色
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(params);
        LinearLayout linearLayout=new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams paramsContent=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(paramsContent);
        scrollView.addView(linearLayout);

        titleLayout=new LinearLayout(context);
        LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        buttonMus=new Button(context);
        buttonMus.setText("-");
        // The minus button, the count field and the plus button start hidden. A PreTask makes them
        // visible only when WwPrintUtils.ifShowPrintCountEdit is set, so previews made only of
        // bitmaps never show them.
        buttonMus.setVisibility(View.GONE);
        LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonMus.setLayoutParams(btnParams);
        titleLayout.addView(buttonMus);

        editText=new EditText(context);
        LinearLayout.LayoutParams editParams=new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(editParams);
        editText.setGravity(Gravity.CENTER);
        editText.setHint("份数");
        editText.setTextSize(14);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText("1");
        editText.setVisibility(View.GONE);
        titleLayout.addView(editText);


        buttonAdd=new Button(context);
        buttonAdd.setText("+");
        buttonAdd.setVisibility(View.GONE);
        LinearLayout.LayoutParams btnAddParams=new LinearLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonAdd.setLayoutParams(btnAddParams);
        titleLayout.addView(buttonAdd);

        buttonMus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String esVal= editText.getText().toString();
                int val= parseCount(esVal);
                // Steps down but never below 1: "5" becomes 4, "1" stays 1, and unreadable text
                // parses to 1 and stays 1.
                val = val-1<1?1:val-1;
                editText.setText(String.valueOf(val));
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String esVal= editText.getText().toString();
                int val= parseCount(esVal);
                // Steps up but never above 999: "20" becomes 21 and "999" stays 999.
                val = val+1>999?999:val+1;
                editText.setText(String.valueOf(val));
            }
        });

        // The title starts empty and hidden; the first PreTask that finds a title shows it.
        titleView=new TextView(context);
        LinearLayout.LayoutParams startEditAddParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(startEditAddParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        titleView.setVisibility(View.GONE);
        titleLayout.addView(titleView);

        final AlertDialog.Builder builder=new AlertDialog.Builder(context);
        // The dialog is not cancelable, so it closes only through its buttons.
        builder.setCancelable(false);
        builder.setView(scrollView);
        builder.setCustomTitle(titleLayout);
        builder.setPositiveButton("打印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Like any AlertDialog.Builder button, this one closes the preview after the
                // click. When printing is blocked, only the reason alert is shown and neither
                // callback runs.
                if(dissablePrint) {
                    AlertDialogUtils.showAlertDialog(context, "打印提示", reasonStr, "确定");
                }else{
                    String esVal= editText.getText().toString();
                    int val= parseCount(esVal);
                    // The count is kept between 1 and 999: "1500" is sent as 999, and "0" is sent
                    // as 1.
                    val = val>999?999:(val<1?1:val);
                    if(printCallback!=null){
                        printCallback.OnPrintAction(val);
                    }
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(printCallback!=null){
                    printCallback.OnCancelAction();
                }
            }
        });

        // The copy button is added only when popMessage is non-empty at build time. The message is
        // checked again on click because the static value can change while the dialog is open.
        if(!TextUtils.isEmpty(WwPrintUtils.popMessage)){
            builder.setNeutralButton("报文", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(!TextUtils.isEmpty(WwPrintUtils.popMessage)){
                        ClipboardUtils.setClipboard(ClipboardUtils.getInstance(context),WwPrintUtils.popMessage);
                        // The clipboard is read back after writing, and the success toast is shown
                        // only when that read gives non-empty text.
                        String poptmsg= ClipboardUtils.getClipboard(ClipboardUtils.getInstance(context));
                        if(!TextUtils.isEmpty(poptmsg)){
                            ToastUtils.show("报文已经复制到剪切板，前往粘贴吧（"+WwPrintUtils.popMessage+"）");
                        }else{
                            ToastUtils.show("报文为空或未设置该属性");
                        }
                    }else{
                        ToastUtils.show("报文为空或未设置该属性");
                    }
                }
            });
        }

        for(Object obj:objects){
            // Each object gets a white frame holding a background image under the label image,
            // both at the frame's top-left, followed by a 1-pixel grey divider. An object that is
            // neither a Bitmap nor a Label leaves an empty frame.
            RelativeLayout relativeLayout=new RelativeLayout(context);
            relativeLayout.setBackgroundColor(Color.WHITE);
            LinearLayout.LayoutParams relativeParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLayout.setLayoutParams(relativeParams);

            ImageView backImageView=new ImageView(context);
            backImageView.setScaleType(ImageView.ScaleType.FIT_START);

            LinearLayout.LayoutParams imageParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            backImageView.setLayoutParams(imageParams);

            ImageView imageView=new ImageView(context);
            LinearLayout.LayoutParams imgParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imgParams);

            if(obj instanceof Bitmap){
                Bitmap bitmap=(Bitmap)obj;
                imageView.setImageBitmap(bitmap);
            }else if(obj instanceof Label){
                // The task keeps this frame's ImageViews and fills them when it finishes, so the
                // dialog is shown before rendering ends.
                PreTask preTask=new PreTask(context,(Label)obj,dialogWidth,backImageView,imageView,builder);
                preTask.execute();
            }

            relativeLayout.addView(backImageView);
            relativeLayout.addView(imageView);

            linearLayout.addView(relativeLayout);

            LinearLayout line=new LinearLayout(context);
            line.setBackgroundColor(Color.LTGRAY);
            LinearLayout.LayoutParams paramsLine=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            line.setLayoutParams(paramsLine);

            linearLayout.addView(line);
        }
        AlertDialog alertDialog=builder.create();
        return alertDialog;
    }

    /**
     * 预览
     * @param obj 预览对象（Bitmap或Label）
     * @param callback 打印预览回调
     */
    public void preview(Object obj, IPrintPreviewCallback callback){
        if(PreviewDialog.context == null || !UIUtils.isContextExisted(PreviewDialog.context)){
            return;
        }

        // A single object goes through the list version, which repeats the context check.
        List<Object> objects=new ArrayList<>();
        objects.add(obj);
        preview(objects,callback);
    }

    /**
     * 同时预览多个对象
     * @param obj 预览对象列表（Bitmap或Label）
     * @param callback 打印预览回调
     */
    public void preview(List<Object> obj, IPrintPreviewCallback callback){
        if(PreviewDialog.context == null || !UIUtils.isContextExisted(PreviewDialog.context)){
            return;
        }
        // The width is 85 percent of the screen width, rounded, or WRAP_CONTENT when the width is
        // 0 or less. PreTask uses the same value to bound the width of the preview image.
        int width= UIUtils.getScreenWidth(PreviewDialog.context);
        int dialogWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if(width>0){
            dialogWidth=Math.round(width*0.85f);//给对话框一个适合的宽度
        }
        AlertDialog alertDialog=initPreviewDialog(dialogWidth,obj,callback);
        alertDialog.show();
        WindowManager.LayoutParams def = alertDialog.getWindow().getAttributes();
        //设置AlertDialog的宽和高，一般不设置为MATCH_PARENT
        def.width = dialogWidth;  //宽度设置为屏幕宽度的0.85
        def.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(def);
        //清除不可获取焦点及输入法相关标志，使对话框中的输入框可以弹出键盘
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        //显示键盘
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Renders one Label off the UI thread. doInBackground draws the label bitmap and loads its
     * background graphic, scaling both by one ratio. onPostExecute runs on the UI thread, puts
     * both images into the frame's ImageViews and applies the label's title and print-block
     * entries.
     */
    public class PreTask extends AsyncTask<String,Integer,String> {
        public Context context;
        public Label label=null;
        public int dialogWidth=0;
        public ImageView backImv;
        public ImageView imageView;
        /**
         * tmpBt is the full-size render; newTmpBt and backTmp are the scaled label and background,
         * set in doInBackground and read in onPostExecute.
         */
        public Bitmap tmpBt;
        public Bitmap newTmpBt;
        public Bitmap backTmp;
        public AlertDialog.Builder builder;
        public PreTask(Context context,Label label,final int dialogWidth,ImageView backImv,ImageView imageView,AlertDialog.Builder builder){
            this.context=context;
            this.label=label;
            this.dialogWidth=dialogWidth;
            this.backImv=backImv;
            this.imageView=imageView;
            this.builder=builder;
        }

        @Override
        public String doInBackground(String... strings) {
            //投影像素比例
            float k= WwCommon.DPIDots.Dots8.getValue();

            //设置高清bitmap数据
            Label printLabel=null;
            //如果不是按方向进行预览
            if(!WwPrintUtils.previewFollowPaperDirection){
                // When previews do not follow the paper direction, the label is drawn from a new
                // Label with orientation 0. It takes its other fields from the source by
                // assignment, so blocks and maps are shared rather than copied, and the source
                // label's orientation stays unchanged.
                printLabel=new Label();
                printLabel.oritention=WwCommon.Oritention.Oritention0;
                printLabel.labelWidth=label.labelWidth;
                printLabel.labelHeight=label.labelHeight;
                printLabel.context=label.context;
                printLabel.previewGraphicName=label.previewGraphicName;
                printLabel.isBackground=label.isBackground;
                printLabel.rfid=label.rfid;
                printLabel.rfidStorageLocation=label.rfidStorageLocation;
                printLabel.rfidStorageByteType=label.rfidStorageByteType;
                printLabel.ddfGap=label.ddfGap;
                printLabel.labelType=label.labelType;
                printLabel.cutOption=label.cutOption;
                printLabel.detectionTypeKey=label.detectionTypeKey;
                printLabel.labelExtInfoMap=label.labelExtInfoMap;
                printLabel.blocks=label.blocks;
                printLabel.textNeedFontBlocks=label.textNeedFontBlocks;

            }else{
                printLabel=label;
            }

            tmpBt= BitmapUtils.createLabelBitmap(printLabel,k, WwPrintUtils.ifDebug,true);
            if(tmpBt==null){
                System.out.println("Bitmap为空，无法预览");
                // After a failed render both images stay empty, but onPostExecute still runs and
                // applies the count controls, the title and the print block.
                return null;
            }
            float ratio=1.0f;
            // The label image is only ever shrunk, never enlarged, to fit 80 pixels inside the
            // dialog width. With dialogWidth 918, a 1000-pixel-wide render gives ratio 838/1000 =
            // 0.838, while a 600-pixel render gives 838/600 > 1 and keeps 1.0.
            if((dialogWidth-80)*1.0f/tmpBt.getWidth()>1){
                ratio=1.0f;
            }else{
                ratio=(dialogWidth-80)*1.0f/tmpBt.getWidth();
            }
            newTmpBt= BitmapUtils.compressBitmap(tmpBt,ratio);
            //设置背景bitmap数据
            Bitmap backBt = BitmapUtils.invokeResouceBitmap(context, printLabel.previewGraphicName);
            // The background is scaled by the same ratio so that it stays aligned with the label
            // image.
            backTmp= BitmapUtils.compressBitmap(backBt,1.0f*ratio);

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            if(backTmp!=null){
                Bitmap tmp=backTmp;
                // Only the background is rotated here, by the label's orientation value, and only
                // when previews follow the paper direction.
                if(WwPrintUtils.previewFollowPaperDirection){
                    tmp=CanvasUtils.rotateBitmap(backTmp,label.oritention.getValue());//按预览方向
                }
                backImv.setImageBitmap(tmp);
            }

            if(tmpBt!=null){
                imageView.setImageBitmap(newTmpBt);
            }

            if(WwPrintUtils.ifShowPrintCountEdit){
                buttonMus.setVisibility(View.VISIBLE);
                editText.setVisibility(View.VISIBLE);
                buttonAdd.setVisibility(View.VISIBLE);
            }

            // labelExtInfoMap must be non-null. The title is taken only when it is stored as a
            // String, and only while the title view is still empty, so with several labels the
            // first one to finish with a title wins.
            Object tt= label.labelExtInfoMap.get(WwCommon.MapKey.LabelTitle.getValue());
            String title="";
            if(tt!=null && tt instanceof String){
                title=(String)tt;
            }

            if(!TextUtils.isEmpty(title) && TextUtils.isEmpty(titleView.getText())){
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }

            Object  dissable= label.labelExtInfoMap.get(WwCommon.MapKey.DissablePrint.getValue());
            Object  reason= label.labelExtInfoMap.get(WwCommon.MapKey.DissablePrintReason.getValue());

            // Only a Boolean true counts. reasonStr comes from whichever blocking label finishes
            // last, and it is empty when the stored reason is absent or not a String.
            if(dissable instanceof Boolean && (boolean)dissable){
                dissablePrint=true;
                reasonStr=reason==null?"":(reason instanceof String)?(String)reason:"";
            }
        }
    }
}
