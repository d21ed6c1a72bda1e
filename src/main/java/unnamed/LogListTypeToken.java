package unnamed;

import cn.com.solvidex.frame.entity.response.IResAddObdLogReponseObject;
import cn.com.solvidex.frame.ires.impl.module.logquery.ObdLogActivity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the OBD log list that ObdLogActivity loads.
 */
public class LogListTypeToken extends TypeToken<List<IResAddObdLogReponseObject>> {
    public LogListTypeToken(ObdLogActivity activity) {
        super();
    }
}
