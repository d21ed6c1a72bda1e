/*
 * Maps a business code to an ordered array of column keys (getColumnCodes) or to display labels
 * (getColumnLabels). Both methods branch on the same seven cases, and SDHTRAIL, CHANNEL and HMS
 * share one layout. For each case the two arrays have equal length, so they can be walked with one
 * shared index. A new column must therefore go into both methods at the same position. Each call
 * builds a fresh array, so callers may change it.
 */
package unnamed;

public class ColumnDefinitions {

    public static String[] getColumnCodes(String bizCode){

        // A null bizCode throws NullPointerException here, because equals is called on the
        // argument.
        if (bizCode.equals("TRANSMISSIONLINK")){

            // Example: TRANSMISSIONLINK gives 7 codes, and getColumnLabels gives 7 labels in the
            // same order.
            return new String[]{"CODE","MNT_LEVEL_ID","LIFESPAN","A_PHYSIC_DEVICE_ID","A_PORT_ID","Z_PHYSIC_DEVICE_ID","Z_PORT_ID"};

        }else if (bizCode.equals("SDHTRAIL") || bizCode.equals("CHANNEL") || bizCode.equals("HMS")){

            return new String[]{"NAME","MNT_LEVEL_ID","LIFESPAN","A_FACILITY_ID","A_PHYSIC_DEVICE_ID","A_PORT_ID","Z_FACILITY_ID","Z_PHYSIC_DEVICE_ID","Z_PORT_ID","RATE_ID","USING_STATE_ID","LOGIC_STATE_ID"};

        }else if (bizCode.equals("TRANSYSTEM")){

            return new String[]{"NAME", "MNT_LEVEL_ID", "CODE", "NETWORK_LAYER_ID", "PROTECT_WAY_ID", "REGION_ID", "ALARM_TYPE"};

        }else if (bizCode.equals("DEVICE")){

            return new String[]{"SPEC_ID","MNT_LEVEL_ID","OWNER_NET_ID","NAME","CODE","STANDARD_NAME","STANDARD_CODE","ALIAS","FACILITY_ID","TML_ID","REGION_ID","MODEL_ID"};

        }else if (bizCode.equals("OPTICAL")){

            return new String[]{"CODE","NAME","MNT_LEVEL_ID","SINGLE_TYPE_ID","LENGTH","USING_STATE_ID","A_DEVICE_SPEC","A_DEVICE_CODE","A_DEVICE_NAME","Z_DEVICE_SPEC","Z_DEVICE_CODE","Z_DEVICE_NAME"};

        }else if (bizCode.equals("OCABLESECTION")){

            return new String[]{"NAME", "MNT_LEVEL_ID", "CAPACITY", "A_DEVICE_SPEC", "A_DEVICE_ID", "Z_DEVICE_SPEC", "Z_DEVICE_ID", "SPEC_ID", "CODE", "LENGTH", "MODEL_ID"};

        }else if(bizCode.equals("PIPESECTION")) {

            return new String[]{"NAME", "MNT_LEVEL_ID", "CODE", "REGION_ID", "SPEC_ID", "LENGTH", "ADDRESS_ID", "LONG_LOCAL_ID", "MNT_WAY_ID", "A_FACILITY_ID", "Z_FACILITY_ID", "A_DEVICE_ID", "Z_DEVICE_ID"};
        }else {
            // Unknown codes return null rather than an empty array, so callers must check before
            // looping.
            return null;
        }
    }

    /**
     * Compared against the same English codes as getColumnCodes, not against Chinese text.
     */
    public static String[] getColumnLabels(String bizCodeChin){

        if (bizCodeChin.equals("TRANSMISSIONLINK")){

            return new String[]{"电路编号：","维护等级：","有效期：","A端设备：","A端端口：","Z端设备：","Z端端口："};

        }else if (bizCodeChin.equals("SDHTRAIL") || bizCodeChin.equals("CHANNEL") || bizCodeChin.equals("HMS")){

            return new String[]{"名称：","维护等级：","有效期：","A端机房：","A端网元：","A端端口：","Z端机房：","Z端网元：","Z端端口：","速率：","业务状态：","逻辑状态："};

        }else if (bizCodeChin.equals("TRANSYSTEM")){

            return new String[]{"名称：", "维护等级：", "编码：", "网络层次：", "保护类型：", "所属区域：", "甄别结果："};

        }else if (bizCodeChin.equals("DEVICE")){

            return new String[]{"设备规格：", "维护等级：", "所属网络：", "设备名称：", "设备编码：", "拼装名称：", "拼装编码：", "别名：", "所属机房：", "所属局站：", "所属区域：", "设备型号："};

        }else if (bizCodeChin.equals("OPTICAL")){

            return new String[]{"光路编码：","光路名称：","维护等级：","光路纤数：","光路总长：","业务状态：","起始设备类型：","起始设备编码：","起始设备名称：","终止设备类型：","终止设备编码：","终止设备名称："};

        }else if (bizCodeChin.equals("OCABLESECTION")){

            return new String[]{"光缆段名称：", "维护等级：", "纤芯数：", "起始设备类型：", "起始设备编码：", "终止设备类型：", "终止设备编码：", "规格型号：", "所属工程编码：", "光缆段长度：", "光纤模式："};

        }else if(bizCodeChin.equals("PIPESECTION")) {

            return new String[]{"支撑段名称：", "维护等级：", "支撑段编码：", "所属局站：", "支撑段类型：", "长度：", "地址描述：", "长本属性：", "维护方式：", "A端设施：", "Z端设施：", "A端设备：", "Z端设备："};
        }else {
            // Null again for unknown codes, which matches the result of getColumnCodes.
            return null;
        }
    }

}
