// Stand-in for the Cytoscape 2.x host: only the members the plug-in calls.
package cytoscape.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyAttributes {
	private final Map<String, Map<String, Object>> values = new HashMap<String, Map<String, Object>>();

	/**
	 * No type is kept per attribute name, so values of different kinds can share one name;
	 * Cytoscape's CyAttributes throws on such a type clash.
	 */
	private void set(String id, String name, Object value) {
		if (!values.containsKey(name)) values.put(name, new HashMap<String, Object>());
		values.get(name).put(id, value);
	}

	private Object get(String id, String name) {
		return values.containsKey(name) ? values.get(name).get(id) : null;
	}

	public void setAttribute(String id, String name, String value) {
		set(id, name, value);
	}

	public void setAttribute(String id, String name, Boolean value) {
		set(id, name, value);
	}

	public void setListAttribute(String id, String name, List<?> list) {
		set(id, name, list);
	}

	public boolean hasAttribute(String id, String name) {
		return get(id, name) != null;
	}

	public String getStringAttribute(String id, String name) {
		return (String) get(id, name);
	}

	public Boolean getBooleanAttribute(String id, String name) {
		return (Boolean) get(id, name);
	}

	public Object getAttribute(String id, String name) {
		return get(id, name);
	}

	public List getListAttribute(String id, String name) {
		return (List) get(id, name);
	}

	public boolean deleteAttribute(String name) {
		return values.remove(name) != null;
	}
}
