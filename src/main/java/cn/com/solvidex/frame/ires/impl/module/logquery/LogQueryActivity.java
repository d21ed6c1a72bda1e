/*
 * Builds a log-query screen from four inflated query cards, a pre-label search row and a general
 * log form, all added to one container. A press on any of these starts the matching results
 * activity with the chosen dates and input. Card dates live in startDates and endDates and are
 * shown as hints. Every date field opens the same year-month-day picker after storing in
 * pickerIndex which field asked, and onDateSet uses that index to write the result back. onCreate
 * must run initData before initViews, because the hints read the date arrays, and initViews before
 * bindListeners, because the listeners attach to views that initViews looks up.
 */
package cn.com.solvidex.frame.ires.impl.module.logquery;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvidex.frame.constant.AutoCompletionEditTextFlagEnum;
import cn.com.solvidex.frame.constant.FirstMenuEnum;
import cn.com.solvidex.frame.constant.SecondMenuEnum;
import cn.com.solvidex.frame.entity.request.IResGlLogRequestObject;
import cn.com.solvidex.frame.module.base.QueryBaseActivity;
import cn.com.solvidex.frame.ui.widgets.InstantAutoComplete;
import cn.com.solvidex.frame.util.datepicker.pickerview.TimePickerDialog;
import cn.com.solvidex.frame.util.datepicker.pickerview.data.Type;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.blankj.utilcode.util.LogUtils;
import cn.com.solvidex.frame.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AllCapsTransformation;
import unnamed.CommonUtils;
import unnamed.TimePickerCallback;
import unnamed.ToastUtil;
import unnamed.ViewClickListener;

public class LogQueryActivity extends QueryBaseActivity implements View.OnClickListener, TimePickerCallback {
    public ViewGroup titleBar;

    /**
     * One entry per query card, indexed 0 to 3 in the same order as the titles in initViews;
     * initViews fills them.
     */
    public TextView[] startDateViews = new TextView[4];
    public TextView[] endDateViews = new TextView[4];

    public TextView startDateView;
    public TextView endDateView;

    /**
     * Filled by initViews from each card's account layout: the input is child 0 and the button is
     * child 1.
     */
    public BootstrapButton[] queryButtons = new BootstrapButton[4];
    public InstantAutoComplete[] accountInputs = new InstantAutoComplete[4];

    public InstantAutoComplete glbmInput;
    public InstantAutoComplete usernameInput;

    // 记录各个日志查询的开始和结束日期数据
    public String[] startDates = new String[4];
    /**
     * Parallel to startDates. Both start as today's date in yyyy-MM-dd, and only onDateSet changes
     * them, for picker indexes 0 to 7.
     */
    public String[] endDates = new String[4];
    /**
     * Indexed like accountInputs. initViews passes each entry to initAutoCompletion and onClick
     * passes it to saveAutoCompletionText, so cards 2 and 3 read and write the same history.
     */
    public AutoCompletionEditTextFlagEnum[] accountFlags = new AutoCompletionEditTextFlagEnum[]{
            AutoCompletionEditTextFlagEnum.LOG_QUERY_1,
            AutoCompletionEditTextFlagEnum.LOG_QUERY_2,
            AutoCompletionEditTextFlagEnum.LOG_QUERY_3,
            AutoCompletionEditTextFlagEnum.LOG_QUERY_3 // 与第三项共用同一份自动补全数据
    };

    /**
     * Identifies which date field opened the picker: 0-3 are the cards' start dates, 4-7 their end
     * dates (4 plus the card index), and 8 and 9 the form's start and end fields. It is set just
     * before each picker is shown and read in onDateSet.
     */
    public int pickerIndex = 0;
    public BootstrapButton searchButton;

    // 预制标签查询
    public EditText preLabelEdit;
    public ImageView preLabelIcon;
    public Button preLabelSearchButton;

    public BootstrapDropDown typeDropDown;
    /**
     * Loaded from a string array resource in initViews; the dropdown's item id indexes into it.
     */
    public String[] typeNames = null;
    /**
     * Shared by initData and formatDate, so every stored date has the same yyyy-MM-dd shape.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created once in initData and reused: the search button overwrites its fields before each
     * send.
     */
    public IResGlLogRequestObject requestObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_log_query);

        // The order of these three calls matters. Views set their hints from the date arrays, and
        // listeners need the views to exist.
        initData();
        initViews();
        bindListeners();
    }

    public final void initData() {
        // The current time in milliseconds. SimpleDateFormat.format accepts it as a Number, so
        // every card starts with today as both its start and end date.
        long currentTime = new Date().getTime();

        for (int i = 0; i < 4; i++) {
            startDates[i] = dateFormat.format(currentTime);
            endDates[i] = dateFormat.format(currentTime);
        }

        requestObject = new IResGlLogRequestObject();
    }

    /**
     * Needs the views found by initViews; run before it, the first setOnClickListener hits a null
     * field.
     */
    public final void bindListeners() {
        titleBar.setOnClickListener(this);

        for (int i = 0; i < 4; i++) {
            // Copied to a final local so that each anonymous listener captures its own card index
            // rather than the changing loop variable.
            final int b = i;
            startDateViews[i].setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // Stored before the picker is shown, so onDateSet writes the chosen day to
                    // this card's start date.
                    pickerIndex = b;

                    TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                    builder.setType(Type.YEAR_MONTH_DAY);
                    String tag = "year_month_day";
                    builder.setCallBack(LogQueryActivity.this);
                    TimePickerDialog v = builder.build();
                    v.show(LogQueryActivity.this.getFragmentManager(), tag);
                }
            });

            endDateViews[i].setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    // End dates use indexes 4 to 7. For example, card 2's end field sets 6, which
                    // onDateSet writes into endDates[2].
                    pickerIndex = 4 + b;

                    TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                    builder.setType(Type.YEAR_MONTH_DAY);
                    String tag = "year_month_day";
                    builder.setCallBack(LogQueryActivity.this);
                    TimePickerDialog v = builder.build();
                    v.show(LogQueryActivity.this.getFragmentManager(), tag);
                }
            });

            // All four query buttons share onClick, which tells them apart by identity.
            queryButtons[i].setOnClickListener(this);
        }

        typeDropDown.setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View v, int id) {
                // The dropdown only displays the picked name; the search button later reads it
                // back from the dropdown's text.
                typeDropDown.setText(typeNames[id]);
            }
        });

        startDateView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Indexes 8 and 9 mark the form's own date fields, which onDateSet writes only to
                // their hints and not to the arrays.
                pickerIndex = 8;

                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                String tag = "year_month_day";
                builder.setCallBack(LogQueryActivity.this);
                TimePickerDialog v = builder.build();
                v.show(LogQueryActivity.this.getFragmentManager(), tag);
            }
        });

        endDateView.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                pickerIndex = 9;

                TimePickerDialog.Builder builder = new TimePickerDialog.Builder();
                builder.setType(Type.YEAR_MONTH_DAY);
                String tag = "year_month_day";
                builder.setCallBack(LogQueryActivity.this);
                TimePickerDialog v = builder.build();
                v.show(LogQueryActivity.this.getFragmentManager(), tag);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are read at click time. glbm is upper-cased with Locale.US, so the sent
                // value matches the all-caps display whatever the device locale.
                requestObject.glbm = glbmInput.getText().toString().toUpperCase(Locale.US);
                requestObject.username = usernameInput.getText().toString();
                requestObject.type = typeDropDown.getText().toString();

                // The dates come from the hints that onDateSet sets; a null hint is sent as an
                // empty string.
                requestObject.startDate = startDateView.getHint() != null ? startDateView.getHint().toString() : "";
                requestObject.endDate = endDateView.getHint() != null ? endDateView.getHint().toString() : "";
                Intent intent = new Intent(LogQueryActivity.this, GlLogListActivity.class);
                Bundle mbundle = new Bundle();
                // The request object travels as a Serializable extra under
                // IResGlLogRequestObject.extra.
                mbundle.putSerializable(IResGlLogRequestObject.extra, requestObject);
                intent.putExtras(mbundle);
                startActivity(intent);
            }
        });

        //预制标签查询
        preLabelIcon.setOnClickListener(this);
        preLabelSearchButton.setOnClickListener(this);
    }

    /**
     * Adds the four cards, then the pre-label row, then the form to the container, in that order.
     */
    public final void initViews() {
        titleBar = (ViewGroup) findViewById(R.id.top_head);

        TextView titleNameView = titleBar.findViewById(R.id.head_title);
        titleNameView.setText("日志查询");

        // Titles and hints are indexed by card, so their order fixes which onClick branch runs
        // which query.
        String[] titles = { "登陆日志查询", "本机更改资源日志查询", "本机录入二级OBD日志查询", "全部更改资源日志查询" };
        String[] editHints = { "账号", "号码", "号码", "号码" };

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        for (int i = 0; i < 4; i++) {
            LinearLayout itemView = (LinearLayout) View.inflate(this, R.layout.log_query_item, null);
            TextView typeNameView = itemView.findViewById(R.id.head_content);
            typeNameView.setText(titles[i]);

            startDateViews[i] = itemView.findViewById(R.id.start_date);
            endDateViews[i] = itemView.findViewById(R.id.end_date_views);

            // Dates show as hints rather than text, and TYPE_NULL stops the soft keyboard from
            // opening, so these fields change only through the picker.
            startDateViews[i].setHint(startDates[i]);
            endDateViews[i].setHint(endDates[i]);

            startDateViews[i].setInputType(InputType.TYPE_NULL);
            endDateViews[i].setInputType(InputType.TYPE_NULL);

            // Card 3 hides its date row; its onClick branch sends only the number.
            if (i == 3) {
                LinearLayout twoDateLayout = itemView.findViewById(R.id.two_date_layout);
                twoDateLayout.setVisibility(View.GONE);
            }

            ViewGroup accountLayout = itemView.findViewById(R.id.account_layout);
            // Depends on the account layout's child order (input at 0, button at 1); reordering
            // the layout breaks both casts.
            accountInputs[i] = (InstantAutoComplete) accountLayout.getChildAt(0);
            accountInputs[i].setHint(editHints[i]);

            queryButtons[i] = (BootstrapButton) accountLayout.getChildAt(1);

            // Cards 0 and 2 hide their input but keep its space, because INVISIBLE does not remove
            // the view from layout.
            if (i == 2 || i == 0) {
                accountInputs[i].setVisibility(View.INVISIBLE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // A 40-pixel bottom margin separates each card from the next.
            params.setMargins(0, 0, 0, 40);

            itemView.setLayoutParams(params);

            container.addView(itemView);
        }

        // 更改资源号码自动全部转换为大写
        accountInputs[1].setTransformationMethod(new AllCapsTransformation());
        // The transformation only changes how text is displayed, so onClick still upper-cases the
        // numbers before using them.
        accountInputs[3].setTransformationMethod(new AllCapsTransformation());

        for (int i = 0, len = accountInputs.length; i < len; i++) {
            // 初始化自动补全
            initAutoCompletion(accountInputs[i], accountFlags[i]);
        }

        // 预制标签查询
        LinearLayout preLabel = (LinearLayout) View.inflate(this, R.layout.log_query_pre_label, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 40);
        preLabel.setLayoutParams( params );
        container.addView( preLabel );

        preLabelIcon = preLabel.findViewById(R.id.pre_label_icon);
        preLabelEdit = preLabel.findViewById(R.id.log_query_pre_label_pre_label_edit);
        preLabelSearchButton = preLabel.findViewById(R.id.pre_label_button);
        // 预制标签全部自动转换为大写
        preLabelEdit.setTransformationMethod(new AllCapsTransformation());


        // 日志查询表单
        LinearLayout formContainer = (LinearLayout) View.inflate(this, R.layout.log_query_form, null);
        container.addView(formContainer);
        typeDropDown = formContainer.findViewById(R.id.type_drop_down);
        typeNames = getResources().getStringArray(2130903062);

        typeDropDown.setDropdownData(typeNames);
        // typeNames[0] is shown at start, so the resource array must not be empty.
        typeDropDown.setText(typeNames[0]);

        glbmInput = formContainer.findViewById(R.id.glbm_tv);
        usernameInput = formContainer.findViewById(R.id.username_input);
        startDateView = formContainer.findViewById(R.id.gl_start_date);
        endDateView = formContainer.findViewById(R.id.gl_end_date);
        searchButton = formContainer.findViewById(R.id.gl_button);

        // 管理编码转换为大写
        glbmInput.setTransformationMethod(new AllCapsTransformation());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The title bar closes the screen, the four card buttons
        // start their queries, and the pre-label icon and button open the pre-label pages.
        if (v.equals(titleBar)) {
            finish();
        } else if (v.equals(queryButtons[0]) ) {
            String username = accountInputs[0].getText().toString();

            // Usage is logged before the input is checked, so it is recorded even when the field
            // is empty.
            logMenuUsage(FirstMenuEnum.LOG_QUERY, SecondMenuEnum.LOGIN_LOG_QUERY);

            // With an account, that account is saved for autocompletion and its details page
            // opens. Without one, the general login log list opens for the date range only.
            if ( !username.equals("") ) {
                // 输入账号查询
                saveAutoCompletionText(accountFlags[0], username);

                Intent intent = new Intent(this, LoginLogDetailsActivity.class);
                IResLogQueryExtra data = new IResLogQueryExtra();
                data.startdate = startDates[0];
                data.enddate = endDates[0];
                data.username = username;
                intent.putExtra(IResLogQueryExtra.extraKey, data);

                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LoginLogQueryActivity.class);

                IResLogQueryExtra data = new IResLogQueryExtra();
                data.startdate = startDates[0];
                data.enddate = endDates[0];

                intent.putExtra(IResLogQueryExtra.extraKey, data);
                startActivity(intent);
            }
        } else if (v.equals(queryButtons[1])) {
            String number = accountInputs[1].getText().toString();

            logMenuUsage(FirstMenuEnum.LOG_QUERY, SecondMenuEnum.LOCAL_CHANGE_LOG);

            // An empty number sends the current user's name with an empty number. A typed number
            // is upper-cased, saved for autocompletion and sent without a username.
            if ( TextUtils.isEmpty( number ) )  {
                IResLogQueryExtra data = new IResLogQueryExtra();
                data.startdate = startDates[1];
                data.enddate = endDates[1];
                data.username = getContexts().getUsername();
                data.number = "";

                Intent intent = new Intent(LogQueryActivity.this, LocalChangeResourceActivity.class);
                intent.putExtra(IResLogQueryExtra.extraKey, data);

                startActivity(intent);
            } else {
                String number1 = number.toUpperCase(Locale.US);
                saveAutoCompletionText(accountFlags[1], number1);

                IResLogQueryExtra data = new IResLogQueryExtra();
                data.startdate = startDates[1];
                data.enddate = endDates[1];
                data.number = number1;

                Intent intent = new Intent(LogQueryActivity.this, LocalChangeResourceActivity.class);
                intent.putExtra(IResLogQueryExtra.extraKey, data);

                startActivity(intent);
            }
        } else if (v.equals(queryButtons[2])) {
            logMenuUsage(FirstMenuEnum.LOG_QUERY, SecondMenuEnum.OBD_LOG_QUERY);

            // This query never reads card 2's input; it always sends the date range and the
            // current user's name.
            IResLogQueryExtra data = new IResLogQueryExtra();
            data.startdate = startDates[2];
            data.enddate = endDates[2];
            data.username = getContexts().getUsername();

            LogUtils.i("#########################");
            LogUtils.i("username:" + data.username);

            Intent intent = new Intent(LogQueryActivity.this, ObdLogActivity.class);
            intent.putExtra(IResLogQueryExtra.extraKey, data);

            startActivity(intent);
        } else if (v.equals(queryButtons[3])) {
            String number = accountInputs[3].getText().toString();

            logMenuUsage(FirstMenuEnum.LOG_QUERY, SecondMenuEnum.ALL_CHANGE_LOG);

            // Card 3 requires a number; empty input only shows a toast and starts nothing.
            if ( TextUtils.isEmpty( number ) ) {
                String msg = getString(R.string.query_number_required);
                showToast( msg );
            } else {
                String number1 = number.toUpperCase(Locale.US);
                saveAutoCompletionText(accountFlags[3], number1);

                IResLogQueryExtra data = new IResLogQueryExtra();
                // No dates are sent for this query.
                data.number = number1;

                Intent intent = new Intent(LogQueryActivity.this, AllChangeResourceActivity.class);
                intent.putExtra(IResLogQueryExtra.extraKey, data);
                startActivity(intent);
            }
        } else if (v.equals(preLabelIcon)) {
            openPreLabelQuery();
        } else if (v.equals(preLabelSearchButton)) {
            initSoftInputAndStore();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String dateString = formatDate(millseconds);

        if (pickerIndex == 0) {
            startDates[0] = dateString;
            startDateViews[0].setHint(dateString);
        } else if (pickerIndex == 1) {
            startDates[1] = dateString;
            startDateViews[1].setHint(dateString);
        } else if (pickerIndex == 2) {
            startDates[2] = dateString;
            startDateViews[2].setHint(dateString);
        } else if (pickerIndex == 3) {
            startDates[3] = dateString;
            startDateViews[3].setHint(dateString);
        } else if (pickerIndex == 4) {
            endDates[0] = dateString;
            endDateViews[0].setHint(dateString);
        } else if (pickerIndex == 5) {
            endDates[1] = dateString;
            endDateViews[1].setHint(dateString);
        } else if (pickerIndex == 6) {
            endDates[2] = dateString;
            endDateViews[2].setHint(dateString);
        } else if (pickerIndex == 7) {
            endDates[3] = dateString;
            endDateViews[3].setHint(dateString);
        }else if (pickerIndex == 8) {
            startDateView.setHint(dateString);
        }else if (pickerIndex == 9) {
            endDateView.setHint(dateString);
        }
    }

    /**
     * Formats the picked time with the shared yyyy-MM-dd formatter in the device's default time
     * zone.
     */
    public String formatDate(long millSeconds) {
        Date date = new Date(millSeconds);
        return dateFormat.format(date);
    }

    /**
     * 按输入的预制标签查询日志
     */
    public final void initSoftInputAndStore () {
        String prelabelNumber = preLabelEdit.getText().toString();

        // When CommonUtils.isEmpty reports the input empty, a toast is shown and nothing opens;
        // otherwise the label is upper-cased with Locale.US before the list page starts.
        if (CommonUtils.isEmpty( prelabelNumber ) ) {
            ToastUtil.show("请输入预制标签查询");
            return;
        }

        LogPreLabelListActivity.startWithPreLabel( this, prelabelNumber.toUpperCase(Locale.US) );
    }

    /**
     * 打开预制标签日志查询页面
     */
    public final void openPreLabelQuery () {
        LogPreLabelQueryActivity.start( this );
    }
}
