/*
 * Reads a menu XML resource into a list of MenuModel objects, one per "module" start tag, copying
 * six attributes from each. parseMenus walks the pull-parser events and steps into "application"
 * elements. It skips any other element, with its whole subtree, through skipElement. Any exception
 * during the walk makes parseMenus return null rather than a partial list.
 */
package unnamed;

import android.content.res.XmlResourceParser;
import android.util.Log;

import cn.com.solvidex.frame.module.base.config.MenuModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuXmlParser {

    public static List<MenuModel> parseMenus(XmlResourceParser parser) {
        if (parser == null) {
            return null;
        }
        try {
            List<MenuModel> menuList = new ArrayList<>();
            while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                // Only start tags matter here; text, end tags and other events are passed over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                switch (name) {
                    // "application" acts as a container: breaking here lets the loop descend into
                    // its children instead of skipping them.
                    case "application":
                        break;
                    case "module":
                        // The parser is left on the module's start tag, so any child elements are
                        // visited by the loop next. A null returned by parseMenuModel is added to
                        // the list as is.
                        menuList.add(parseMenuModel(parser, name));
                        break;
                    default:
                        skipElement(parser);
                }
            }
            return menuList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MenuModel parseMenuModel(XmlPullParser parser, String tag) {
        try {
            // require throws unless the parser sits on a start tag named tag, and the catch turns
            // that into a null return. Attributes that are absent become null fields.
            parser.require(XmlPullParser.START_TAG, null, tag);
            String id = parser.getAttributeValue(null, "id");
            String type = parser.getAttributeValue(null, "type");
            String className = parser.getAttributeValue(null, "className");
            String name = parser.getAttributeValue(null, "name");
            String icon = parser.getAttributeValue(null, "icon");
            String level = parser.getAttributeValue(null, "level");

            MenuModel menuModel = new MenuModel();
            menuModel.id = id;
            menuModel.type = type;
            menuModel.className = className;
            menuModel.name = name;
            menuModel.icon = icon;
            menuModel.level = level;
            Log.d("MenuXmlParseUtil", CommonUtils.currentCodeLocation() + " MenuModel " + menuModel.toString());
            return menuModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects the parser on a start tag and consumes events through the matching end tag by
     * counting depth. For example, <a><b/></a> goes 1, 2, 1, 0 and stops on </a>.
     */
    public static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
