package unnamed;

import java.util.Comparator;
import java.util.HashMap;

public class CodeComparator implements Comparator<HashMap<String, Object>> {
	@Override
	public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
		try {
			String c1 = o1.get("CODE").toString();
			String c2 = o2.get("CODE").toString();
			// Orders by the integer after the last "GF" in CODE, e.g. "XGF12" before "XGF103". Maps
			// whose CODE cannot be read this way sort after the others.
			int int1 = Integer.valueOf(c1.substring(c1.lastIndexOf("GF") + 2));//截取GF标识符
			int int2 = Integer.valueOf(c2.substring(c2.lastIndexOf("GF") + 2));
			return int1 - int2;
		}catch (Exception e){
			e.printStackTrace();
			Integer n1 = codeNumber(o1);
			Integer n2 = codeNumber(o2);
			if (n1 == null) {
				return n2 == null ? 0 : 1;
			}
			return n2 == null ? -1 : Integer.compare(n1, n2);

		}
	}

	private static Integer codeNumber(HashMap<String, Object> o) {
		try {
			String c = o.get("CODE").toString();
			return Integer.valueOf(c.substring(c.lastIndexOf("GF") + 2));
		} catch (Exception e) {
			return null;
		}
	}

}
