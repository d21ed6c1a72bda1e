/*
 * Opens the inspection screen that matches a resource type (rack, ODF/DDF or device), passing the
 * name and the back-fill field type as extras. An empty name shows a toast and opens nothing. A
 * resource type outside those three also returns without opening any screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.RoomInspFieldTypeEnum;
import cn.com.solvidex.frame.constant.RoomInspResTypeEnum;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspDevInspActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspOdfInspActivity;
import cn.com.solvidex.frame.impl.module.roomInspection.RoomInspRackInspActivity;

/**
 * 机房巡检模块-路由类
 */

public class RoomInspNavigator implements RoomInspFieldSelector {
    /**
     * 执行跳转
     * @param ctx
     * @param name ：机架名 or ODF或DDF名 or 设备名
     * @param resTypeEnum ： 机架 or ODF或DDF or 设备
     * @param typeEnum ：回填字段类型
     */
    @Override
    public void show2(Context ctx, String name, RoomInspResTypeEnum resTypeEnum, RoomInspFieldTypeEnum typeEnum){
        if(TextUtils.isEmpty(name)){
            Toast.makeText(ctx,"回填信息不能回空", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent();

        if(resTypeEnum == RoomInspResTypeEnum.rack){
            //机架
            intent.setClass(ctx, RoomInspRackInspActivity.class);
        }else if(resTypeEnum == RoomInspResTypeEnum.odf_ddf){
            //ODF/DDF
            intent.setClass(ctx, RoomInspOdfInspActivity.class);
        }else if(resTypeEnum == RoomInspResTypeEnum.dev){
            //设备
            intent.setClass(ctx, RoomInspDevInspActivity.class);
        }else return;

        //Intent 传参
        intent.putExtra("name", name);
        // The enum is stored as a Serializable extra, so the target screen reads it back with
        // getSerializableExtra under "type".
        intent.putExtra("type", typeEnum);

        //更新 intent 的标记
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With both flags set, if the target screen is already in the task, the screens above it
        // are finished and the existing instance receives the new intent instead of a new instance
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        //切换到下一页面
        ctx.startActivity(intent);
    }
}
