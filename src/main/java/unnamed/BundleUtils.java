/*
 * Copies values between an Android Bundle and a String-keyed map. Before a map goes into a Bundle,
 * it is flattened: each nested map's entries are added at the top level under keys joined with an
 * underscore, at any depth. Only simple values and lists are then copied.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BundleUtils {

	/**
	 * Adds every Bundle entry to map, replacing any entry with the same key. A null bundle leaves
	 * map unchanged.
	 */
	public static final void bundleToMap(Bundle bundle, Map<String, Object> map) {
		if((bundle  != null) && (bundle.keySet() != null)) {
			for (String key : bundle.keySet()) {
				map.put(key, bundle.get(key));
			}
		}
	}
	
	public static final void mapToBundle(Map<String, Object> map, Bundle bundle) {
		// Flattening writes into the caller's map, so the map keeps the added prefixed keys after
		// this call. The nested maps also stay in it, but they match no branch below and are left
		// out of the bundle.
		flattenMap(map);
		for(Map.Entry<String, Object> e : map.entrySet()) {
			Object type = e.getValue();
			String key = e.getKey();
			// Null values, and values of any type not tested below, are skipped without error.
			if(type == null) {
				continue;
			}
			if(type instanceof String) {
				bundle.putString(key, (String)type);
				continue;
		    }
		    if(type instanceof Integer) {
		    	bundle.putInt(key, (Integer)type);
		    	continue;
		    }
		    if(type instanceof Long) {
		    	bundle.putLong(key, (Long)e.getValue());
		    	continue;
		    }
		    if(type instanceof Float) {
		    	bundle.putFloat(key, (Float)type);
		    	continue;
		    }
		    if(type instanceof Double) {
		    	bundle.putDouble(key, (Double)type);
		    	continue;
		    }
		    if(type instanceof Byte) {
		    	bundle.putByte(key, (Byte)type);
		    	continue;
		    }
		    if(type instanceof Boolean) {
		    	bundle.putBoolean(key, (Boolean)type);
		    	continue;
		    }
		    if(type instanceof List) {
		    	bundle.putSerializable(key, (ArrayList)type);
		    	continue;
		    }
		}
	}
	
	/**
	 * The keys are copied to a list first because flattenMapWithPrefix adds entries to collector
	 * while this loop walks them.
	 */
	public static final void flattenMap(Map<String, Object> collector) {
		List<String> keys = new ArrayList<String>();
		keys.addAll(collector.keySet());
		for(String key : keys) {
			Object obj = collector.get(key);
			if(obj instanceof Map<?, ?>) {
				flattenMapWithPrefix(collector, (Map<String, Object>)obj, key);
			}
		}
	}
	
	public static final void flattenMapWithPrefix(Map<String, Object> collector, Map<String, Object> map, String prefix) {
		List<String> keys = new ArrayList<String>();
		keys.addAll(map.keySet());
		for(String key : keys) {
			Object type = map.get(key);
			// For example, prefix "a" and nested map {"b": 1, "c": {"d": "x"}} give a_b = 1 and
			// a_c_d = "x". A flattened key replaces any collector entry that already has that
			// name.
			key = prefix + "_" + key;
			if(type == null) {
				continue;
			}
			if(type instanceof String) {
				collector.put(key , (String)type);
				continue;
		    }
		    if(type instanceof Integer) {
				collector.put(key , (Integer)type);
		    	continue;
		    }
		    if(type instanceof Long) {
				collector.put(key , (Long)type);
		    	continue;
		    }
		    if(type instanceof Float) {
				collector.put(key , (Float)type);
		    	continue;
		    }
		    if(type instanceof Double) {
				collector.put(key , (Double)type);
		    	continue;
		    }
		    if(type instanceof Byte) {
				collector.put(key , (Byte)type);
		    	continue;
		    }
		    if(type instanceof Boolean) {
				collector.put(key , (Boolean)type);
		    	continue;
		    }
		    if(type instanceof Map<?, ?>) {
		    	flattenMapWithPrefix(collector, (Map<String, Object>)type, key);
		    	continue;
		    }
		}
	}
	
}
