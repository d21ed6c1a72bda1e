package unnamed;

public class DatePickerHelper {
}
