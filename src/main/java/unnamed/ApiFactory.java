/*
 * Static factory for the network APIs. The label, room-inspection and device-site APIs come from
 * plain constructors. The room and image-upload services are Retrofit proxies generated from their
 * interfaces.
 */
package unnamed;

import cn.com.solvidex.frame.network.api.abs.ILabelApi;
import cn.com.solvidex.frame.network.api.abs.IRoomInspectionApi;

public class ApiFactory {
    public static ILabelApi createLabelApi(){
        return new LabelNetworkApi();
    }

    public static RoomApi createRoomService() {
        return RetrofitFactory.retrofitBuilder(null).build().create(RoomApi.class);
    }

    public static ImageUploadApi createImageUploadService() {
        // Unlike the room service, this one starts from the cached Retrofit builder.
        return RetrofitFactory.cachedRetrofitBuilder(null).build().create(ImageUploadApi.class);
    }

    public static IRoomInspectionApi createRoomInspectionApi() {
        return new RoomInspectionApiImpl();
    }

    public static DeviceSiteService createDeviceSiteService() {
        return new DeviceSiteServiceImpl();
    }
}
