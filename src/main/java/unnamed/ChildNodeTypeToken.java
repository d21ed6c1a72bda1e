package unnamed;

import cn.com.solvidex.frame.entity.response.AreaResponseObject;
import cn.com.solvidex.frame.ires.impl.module.linequery.GridManageActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the child area list that GridManageActivity loads.
 */
public class ChildNodeTypeToken extends TypeToken<List<AreaResponseObject>> {
    public ChildNodeTypeToken(GridManageActivity activity) {
        super();
    }
}
