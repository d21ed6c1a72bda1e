/*
 * Makes an EditText display its text in capitals through AllCapsTransformation.
 */
package unnamed;

import android.widget.EditText;

/**
 * 查询输入框：编码、SN等按大写显示
 */
public class EditTextUtils {
    public static void configure(EditText editText) {
        editText.setTransformationMethod(new AllCapsTransformation());
    }
}
