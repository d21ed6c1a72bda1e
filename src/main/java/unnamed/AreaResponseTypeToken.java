/*
 * Captures ArrayList<AreaResponseObject> as a Gson TypeToken subclass so Gson can deserialize a
 * JSON array into that typed list.
 */
package unnamed;

import cn.com.solvidex.frame.entity.response.AreaResponseObject;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AreaResponseTypeToken extends TypeToken<ArrayList<AreaResponseObject>>{
    public AreaResponseTypeToken(GridManageActivity activity) {}
}
