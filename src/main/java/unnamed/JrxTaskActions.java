/*
 * Static helpers for a task-dispatch screen: name checks against OrderLinkEnum, submit calls that
 * post a selected task list as JSON, and builders that fill a ReasonDialog's dropdowns. Each
 * submit call shows a progress dialog and sends form parameters through a new PageLoader. It
 * dismisses that dialog in both the result and the error callback, then calls SuccessCallback or
 * MessageCallback. Each show...Dialog method opens a ReasonDialog before filling it, either from a
 * fixed list or from a PageLoader reply that binds the dropdowns later. Confirming hands the
 * chosen texts to a caller-supplied callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.com.solvidex.frame.constant.OrderLinkEnum;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModel;
import cn.com.solvidex.frame.entity.response.YwJrxTaskListModelList;
import cn.com.solvidex.frame.entity.response.YwOderListObject;
import cn.com.solvidex.frame.entity.response.yw_dispatch.JrxTaskExceptionResp;
import cn.com.solvidex.frame.entity.response.yw_dispatch.JrxTaskSecondExceptionResp;
import cn.com.solvidex.frame.module.yw_dispatch.JrxTaskTypeEnum;
import cn.com.solvidex.frame.util.DialogFactoryUtil;

import com.beardedhen.androidbootstrap.BootstrapDropDown;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: every member is static, and the dropdown listeners keep what they need in
 * captured final locals.
 */
public class JrxTaskActions {


    /**
     * Receives either a fixed success message or, from configureResource, the raw result object,
     * which is why the parameter is an Object.
     */
    public interface SuccessCallback {
        void onSuccess(Object data);
    }


    /**
     * Receives failure text: a fixed message from most submit calls, but the raw error response
     * from configureResource.
     */
    public interface MessageCallback {
        void onMessage(String message);
    }



    /**
     * Matches name against the getName() values of eight OrderLinkEnum constants; a null or empty
     * name returns false before any comparison.
     */
    public static boolean isPortLinkKind(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return OrderLinkEnum.OPT_CONNECTOR.getName().equals(name)
                || OrderLinkEnum.COPPERLINE.getName().equals(name)
                || OrderLinkEnum.TERMINEL_PSTNPORT.getName().equals(name)
                || OrderLinkEnum.ONUPSTNUSERPORT.getName().equals(name)
                || OrderLinkEnum.ONUXDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.LANUSERPORT.getName().equals(name)
                || OrderLinkEnum.XDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.TERMINEL_XDSLPORT.getName().equals(name);

    }

    /**
     * Checks the same eight names as isPortLinkKind, so the two give the same answer for every
     * input.
     */
    public static boolean isPortLinkOption(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return OrderLinkEnum.OPT_CONNECTOR.getName().equals(name)
                || OrderLinkEnum.COPPERLINE.getName().equals(name)
                || OrderLinkEnum.TERMINEL_PSTNPORT.getName().equals(name)
                || OrderLinkEnum.ONUPSTNUSERPORT.getName().equals(name)
                || OrderLinkEnum.ONUXDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.LANUSERPORT.getName().equals(name)
                || OrderLinkEnum.XDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.TERMINEL_XDSLPORT.getName().equals(name);

    }



    /**
     * Same eight-name check as isPortLinkKind; for example, the COPPERLINE name returns true here
     * and in the three sibling checks.
     */
    public static boolean isPortLinkName(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return OrderLinkEnum.OPT_CONNECTOR.getName().equals(name)
                || OrderLinkEnum.COPPERLINE.getName().equals(name)
                || OrderLinkEnum.TERMINEL_PSTNPORT.getName().equals(name)
                || OrderLinkEnum.ONUPSTNUSERPORT.getName().equals(name)
                || OrderLinkEnum.ONUXDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.LANUSERPORT.getName().equals(name)
                || OrderLinkEnum.XDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.TERMINEL_XDSLPORT.getName().equals(name);

    }

    /**
     * Same eight-name check as the other port-link methods, with the same false result for null or
     * empty input.
     */
    public static boolean isPortLinkTypeWide(String name) {
        if (TextUtils.isEmpty(name)) return false;
        return OrderLinkEnum.OPT_CONNECTOR.getName().equals(name)
                || OrderLinkEnum.COPPERLINE.getName().equals(name)
                || OrderLinkEnum.TERMINEL_PSTNPORT.getName().equals(name)
                || OrderLinkEnum.ONUPSTNUSERPORT.getName().equals(name)
                || OrderLinkEnum.ONUXDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.LANUSERPORT.getName().equals(name)
                || OrderLinkEnum.XDSLUSERPORT.getName().equals(name)
                || OrderLinkEnum.TERMINEL_XDSLPORT.getName().equals(name);

    }

    /**
     * Narrower than the port-link checks: only the OPT_CONNECTOR or COPPERLINE name gives true, so
     * a LANUSERPORT name is false here but true in isPortLinkKind.
     */
    public static boolean isOptOrCopperLine(String name) {
        if (TextUtils.isEmpty(name)) return false;
        if (OrderLinkEnum.OPT_CONNECTOR.getName().equals(name)
                || OrderLinkEnum.COPPERLINE.getName().equals(name)) return true;
        return false;
    }

    /**
     * True only for the COPPERLINE name; any name that passes here also passes isOptOrCopperLine.
     */
    public static boolean isCopperLine(String name) {
        if (TextUtils.isEmpty(name)) return false;
        if (OrderLinkEnum.COPPERLINE.getName().equals(name)) return true;
        return false;
    }

    /**
     * 转待装
     */
    public static void submitPendingInstall(Context context,
                                            List<YwJrxTaskListModel> data,
                                            String firstException,
                                            String note,
                                            SuccessCallback successCallback,
                                            MessageCallback messageCallback) {
        // The progress dialog is created before the request and must be dismissed in both
        // callbacks below, or it stays on screen.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(context, context.getString(R.string.txt_commit_ing), false);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(context);
        // METHOD is the same for every request here, and ACTION selects the server operation: 501
        // here, 502 for outside transfer, 500 for exception receipt, 3002 for skipping and 495 for
        // resource setup.
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "501");
        // The whole selected task list goes as one JSON string in the DATA parameter.
        pageLoader.addFormParam("DATA", new Gson().toJson(data));
        pageLoader.addFormParam("firstEx", firstException);
        pageLoader.addFormParam("note", note);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                DialogFactoryUtil.dismissDialog(dialog);
                // A count of exactly 1 is the only success; 0 or any other count sends the failure
                // message, and a null successCallback makes success silent.
                if (count == 1) {
                    if (successCallback != null) successCallback.onSuccess("转待装成功！");
                } else if (messageCallback != null) {
                    messageCallback.onMessage("转待装失败，请重新选择！");
                }
            }
        }, new PageLoader.StringCallback() {
            // The error path dismisses the dialog too and reuses the same failure text, so the
            // response body is never shown.
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (messageCallback != null) {
                    messageCallback.onMessage("转待装失败，请重新选择！");
                }
            }
        });
    }

    /**
     * 转外勘
     */
    public static void submitTransferOutside(Context context,
                                             List<YwJrxTaskListModel> data,
                                             String firstException,
                                             String note,
                                             SuccessCallback successCallback,
                                             MessageCallback messageCallback) {
        // Follows submitPendingInstall step for step; only ACTION and the message texts differ.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(context, context.getString(R.string.txt_commit_ing), false);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "502");
        pageLoader.addFormParam("DATA", new Gson().toJson(data));
        pageLoader.addFormParam("firstEx", firstException);
        pageLoader.addFormParam("note", note);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                DialogFactoryUtil.dismissDialog(dialog);
                // As in the other submit calls, only count == 1 counts as success.
                if (count == 1) {
                    if (successCallback != null) successCallback.onSuccess("转外勘成功!");
                } else if (messageCallback != null) {
                    messageCallback.onMessage("转外勘失败，请重新选择！");
                }
            }
        }, new PageLoader.StringCallback() {
            // Dismisses the progress dialog on error before reporting the fixed failure message.
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (messageCallback != null) {
                    messageCallback.onMessage("转外勘失败，请重新选择！");
                }
            }
        });
    }

    /**
     * 转就绪，任务名称查询
     */
    public static void loadOrderNames(Context context, ReasonDialog reasonDialog) {
        // Unlike the submit calls, no progress dialog is shown, because the ReasonDialog is
        // already open while this loads.
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "499");
        // A default PageRequestConfig is passed, so setRefreshState is never called for this
        // request.
        pageLoader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                // Any failure is caught and printed, such as a null result whose toString throws
                // or JSON that is not a list of YwOderListObject, and the dropdown stays empty.
                try {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds
                    // YwOderListObject items instead of maps.
                    List<YwOderListObject> models = gson.fromJson(result.toString(), new TypeToken<List<YwOderListObject>>() {
                    }.getType());
                    bindOrderNames(models, reasonDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {
            // Request errors are dropped, so the user sees an empty primary dropdown with no
            // message.
            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Every element must be a YwOderListObject: the raw list is assigned without a check, and
     * fillOrderNameDropdown reads name from each element.
     */
    public static void bindOrderNames(List list, ReasonDialog reasonDialog) {
        List<YwOderListObject> datas = list;
        fillOrderNameDropdown(datas, reasonDialog);


    }

    /**
     * firstException is sent as accessCode and secondException as crmActionCode; the reply is
     * parsed as one JrxTaskExceptionResp that holds both dropdown levels.
     */
    public static void loadExceptionReasons(Context context, JrxTaskTypeEnum jrxTaskType, String firstException, String secondException, ReasonDialog reasonDialog) {
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "3001");
        pageLoader.addFormParam("accessCode", firstException);
        pageLoader.addFormParam("crmActionCode", secondException);
        pageLoader.loadWithConfig(new PageRequestConfig(), new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                // Parsing and binding both run inside the try, so a null result, a malformed reply
                // or a null parsed object is printed rather than thrown.
                try {
                    Gson gson = new Gson();
                    JrxTaskExceptionResp model = gson.fromJson(result.toString(), JrxTaskExceptionResp.class);
                    bindExceptionReasons(model, reasonDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new PageLoader.StringCallback() {
            // On request errors both dropdowns stay empty and no feedback is given.
            @Override
            public void onResponse(String response) {

            }
        });
    }

    /**
     * Passes straight through to bindExceptionDropdowns, which needs a non-null data.
     */
    public static void bindExceptionReasons(JrxTaskExceptionResp data, ReasonDialog reasonDialog) {
        bindExceptionDropdowns(data, reasonDialog);
    }

    /**
     * 跳过当前环节
     */
    public static void skipConfigStep(Context context,
                                      List<YwJrxTaskListModel> list,
                                      SuccessCallback successCallback,
                                      MessageCallback messageCallback) {
        // Same flow as the other submit calls, but sends only DATA, with no reason or note
        // parameters.
        final Dialog dialog = DialogFactoryUtil.showTextDialog(context, context.getString(R.string.txt_commit_ing), false);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "3002");
        pageLoader.addFormParam("DATA", new Gson().toJson(list));
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                DialogFactoryUtil.dismissDialog(dialog);
                // Only count == 1 counts as success; any other count reports the skip-failure
                // message.
                if (count == 1) {
                    if (successCallback != null) successCallback.onSuccess("跳过当前配置环节成功!");
                } else if (messageCallback != null) {
                    messageCallback.onMessage("跳过当前配置环节失败，请重新选择！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (messageCallback != null) {
                    messageCallback.onMessage("跳过当前配置环节失败，请重新选择！");
                }
            }
        });
    }

    /**
     * The only submit call that sends both reason levels plus a note, matching the three strings
     * that showExceptionReceiptDialog hands to its callback.
     */
    public static void submitExceptionOrder(Context context,
                                            List<YwJrxTaskListModel> list,
                                            String firstException,
                                            String secondException,
                                            String note,
                                            SuccessCallback successCallback,
                                            MessageCallback messageCallback) {
        final Dialog dialog = DialogFactoryUtil.showTextDialog(context, context.getString(R.string.txt_commit_ing), false);
        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "500");
        pageLoader.addFormParam("DATA", new Gson().toJson(list));
        pageLoader.addFormParam("firstEx", firstException);
        pageLoader.addFormParam("secondEx", secondException);
        pageLoader.addFormParam("note", note);
        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                DialogFactoryUtil.dismissDialog(dialog);
                // Success again requires a count of exactly 1; anything else goes to
                // messageCallback.
                if (count == 1) {
                    if (successCallback != null) successCallback.onSuccess("异常回单成功!");
                } else if (messageCallback != null) {
                    messageCallback.onMessage("异常回单失败，请重新选择！");
                }
            }
        }, new PageLoader.StringCallback() {
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (messageCallback != null) {
                    messageCallback.onMessage("异常回单失败，请重新选择！");
                }
            }
        });
    }

    /**
     * 资源配置
     */
    public static void configureResource(Context context,
                                         YwJrxTaskListModelList list,
                                         String code,
                                         String sharding_id,
                                         SuccessCallback successCallback,
                                         MessageCallback messageCallback) {
        // Uses a message dialog rather than the text dialog of the other submit calls, but it must
        // still be dismissed on both paths.
        final Dialog dialog = DialogFactoryUtil.showMessageDialog(context, "资源配置中...");

        PageRequestConfig pageConfig = new PageRequestConfig();
        pageConfig.setRefreshState(false, true);
        PageLoader pageLoader = new PageLoader(context);
        pageLoader.addFormParam("METHOD", "58");
        pageLoader.addFormParam("ACTION", "495");
        // Only the mList field of the wrapper is serialized, not the wrapper itself; CODE and
        // SHARDING_ID are sent as separate parameters.
        pageLoader.addFormParam("DATA", new Gson().toJson(list.mList));
        pageLoader.addFormParam("CODE", code);
        pageLoader.addFormParam("SHARDING_ID", sharding_id);

        pageLoader.loadWithConfig(pageConfig, new PageLoader.ResultCallback() {
            @Override
            public void onResult(Object result, int count) {
                DialogFactoryUtil.dismissDialog(dialog);
                // On success the raw result object is passed on, not a fixed message.
                if (count == 1) {
                    if (successCallback != null) {
                        successCallback.onSuccess(result);
                    }
                } else {
                    // A count other than 1 does not call messageCallback; it shows
                    // pageConfig.getKeyword() in a one-button dialog, using whatever text the
                    // config holds after the load.
                    DialogFactoryUtil.showOneButtonDialog(context, pageConfig.getKeyword(), null);
                }
            }
        }, new PageLoader.StringCallback() {
            // On error, the raw response string is passed to messageCallback unchanged.
            @Override
            public void onResponse(String response) {
                DialogFactoryUtil.dismissDialog(dialog);
                if (messageCallback != null) {
                    messageCallback.onMessage(response);
                }
            }
        });
    }

    /**
     * 异常回单填充下拉框内容
     */
    public static void bindExceptionDropdowns(JrxTaskExceptionResp resp, ReasonDialog reasonDialog) {
        // firstExceptionList fills the primary dropdown; secondExceptionList pairs each
        // first-level reason with its own second-level list.
        final List<String> reasons = resp.firstExceptionList;
        // Both listeners below share this list: the primary listener refills it on each pick, and
        // the secondary listener reads from it by index.
        final List<String> secondException = new ArrayList<>();
        final List<JrxTaskSecondExceptionResp> secondExceptionList = resp.secondExceptionList;


        // When there are no first-level reasons, neither listener is attached and both dropdowns
        // stay as they were.
        if (reasons != null && reasons.size() >= 1) {
            reasonDialog.getPrimaryDropDown().setDropdownData(reasons.toArray(new String[reasons.size()]));
            reasonDialog.getPrimaryDropDown().setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup v, View view, int id) {
                    // id indexes reasons because the dropdown was filled from the same list, in
                    // the same order.
                    String reason = reasons.get(id);
                    if (TextUtils.isEmpty(reason)) return;
                    reasonDialog.getPrimaryDropDown().setText(reasons.get(id));
                    //开始填充二级原因

                    reasonDialog.getSecondaryDropDown().setText("");
                    // Clearing the secondary text and list on every primary pick stops a
                    // second-level choice made under an earlier reason from being submitted with a
                    // new one.
                    secondException.clear();
                    // With no second-level mapping at all, the secondary dropdown keeps its old
                    // entries, but clicks on it do nothing because the list is now empty.
                    if (secondExceptionList == null || secondExceptionList.size() <= 0)
                        return;
                    for (JrxTaskSecondExceptionResp data : secondExceptionList) {
                        // The first entry whose firstException equals the picked reason wins; the
                        // break skips any later duplicates.
                        if (reason.equals(data.firstException)) {
                            //原因值一样
                            List<String> reason2 = data.secondException;
                            // A match with an empty list returns without calling setDropdownData.
                            // Example: pick A, whose list is [x, y], then pick B, whose list is
                            // empty; the secondary dropdown still shows x and y while the shared
                            // list is empty.
                            if (reason2 == null || reason2.size() < 1) return;

                            secondException.clear();
                            // The entries are copied, so the shared list never aliases the
                            // response's own list.
                            secondException.addAll(data.secondException);
                            reasonDialog.getSecondaryDropDown().setDropdownData(secondException.toArray(new String[secondException.size()]));
                            break;

                        }

                    }

                }
            });
            // This listener is attached in the same branch, so it exists only when first-level
            // reasons exist.
            reasonDialog.getSecondaryDropDown().setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
                @Override
                public void onItemClick(ViewGroup v, View view, int id) {
                    // An entry left from an earlier pick is outside the current second-level list
                    // and is ignored.
                    if (id < secondException.size())
                        reasonDialog.getSecondaryDropDown().setText(secondException.get(id));
                }
            });
        }
    }

    /**
     * 转就绪弹窗
     */
    public static void showTransferReadyDialog(final Context context, final TransferReadyCallback callback) {
        // The dialog appears before its data arrives; loadOrderNames fills the primary dropdown
        // asynchronously, so a click made before the reply sees an empty list.
        final ReasonDialog reasonDialog = new ReasonDialog(context, JrxTaskTypeEnum.transferReady);
        reasonDialog.show();
        loadOrderNames(context, reasonDialog);
        reasonDialog.setBtnSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty pick shows a toast and the user
                // has to open the dialog again.
                reasonDialog.dismiss();
                if (TextUtils.isEmpty(reasonDialog.getPrimaryDropDown().getText().toString())) {
                    Toast.makeText(context, "请选择转外勘，再进行提交。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Appending an empty string turns each CharSequence into a String; callback must
                // be non-null because it is called without a check.
                callback.onConfirm(reasonDialog.getPrimaryDropDown().getText() + "", reasonDialog.getRemarkInput().getText() + "");
            }
        });

        reasonDialog.setBtnCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
    }

    /**
     * Receives the picked order name as firstException, plus the remark text.
     */
    public interface TransferReadyCallback {
        void onConfirm(String firstException, String remark);
    }

    /**
     * 转外勘弹窗
     */
    public static void showTransferOutsideDialog(final Context context, final TransferOutsideCallback callback) {
        // Unlike the other two dialogs, its options come from a fixed local list, so the dropdown
        // is filled before the buttons are wired.
        final ReasonDialog reasonDialog = new ReasonDialog(context, JrxTaskTypeEnum.transferOutside);
        reasonDialog.show();
        fillTransferReasons(context, reasonDialog);

        reasonDialog.setBtnSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other dialogs, the dialog is dismissed first, so a failed check leaves
                // it closed.
                reasonDialog.dismiss();
                if (TextUtils.isEmpty(reasonDialog.getPrimaryDropDown().getText().toString())) {
                    Toast.makeText(context, "请选择转外勘，再进行提交。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passes only the primary text and the remark; the secondary dropdown is not read.
                callback.onConfirm(reasonDialog.getPrimaryDropDown().getText() + "", reasonDialog.getRemarkInput().getText() + "");
            }
        });

        reasonDialog.setBtnCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
    }

    /**
     * 异常回单弹窗
     */
    public static void showExceptionReceiptDialog(final Context context, String firstException, String secondException, ExceptionReceiptCallback callback) {
        // Both dropdown levels load from the server through loadExceptionReasons, using the two
        // codes passed in.
        final ReasonDialog reasonDialog = new ReasonDialog(context, JrxTaskTypeEnum.exceptionReceipt);
        reasonDialog.show();
        loadExceptionReasons(context, JrxTaskTypeEnum.exceptionReceipt, firstException, secondException, reasonDialog);
        reasonDialog.setBtnSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
                // Only the first-level reason is required; an empty second level reaches the
                // callback as an empty string.
                if (TextUtils.isEmpty(reasonDialog.getPrimaryDropDown().getText().toString())) {
                    Toast.makeText(context, "请选择一级异常原因，再进行提交。", Toast.LENGTH_SHORT).show();
                    return;
                }
                callback.onConfirm(reasonDialog.getPrimaryDropDown().getText() + "", reasonDialog.getSecondaryDropDown().getText() + "", reasonDialog.getRemarkInput().getText() + "");
            }
        });
        reasonDialog.setBtnCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });

    }

    /**
     * Receives both reason levels and then the remark, in the order they appear in the dialog.
     */
    public interface ExceptionReceiptCallback {
        void onConfirm(String firstException, String secondException, String remark);
    }

    /**
     * Same shape as TransferReadyCallback; here firstException holds the picked transfer reason.
     */
    public interface TransferOutsideCallback {
        void onConfirm(String firstException, String remark);
    }

    /**
     * 转外勘填充
     */
    public static void fillTransferReasons(Context context, final ReasonDialog reasonDialog) {
        // Thirteen fixed reasons; the click listener indexes this same array, so the array and the
        // dropdown must stay in the same order.
        final String[] reasons = new String[]{
                "无配线转外堪",
                "无主干转外堪",
                "地名库无记录",
                "地址库局向与CRM局向不一致",
                "FTTB信息点无资源",
                "光覆盖设施无资源",
                "光分路器无资源",
                "光分路器管理区域不是最后一级",
                "重叠网",
                "多个分线盒",
                "分线盒局向与建议局向不一致",
                "无此建议分线盒",
                "其他原因"
        };
        reasonDialog.getPrimaryDropDown().setDropdownData(reasons);
        reasonDialog.getPrimaryDropDown().setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int id) {
                // id is the position in reasons; for example, id 0 sets the text to the first
                // entry.
                reasonDialog.getPrimaryDropDown().setText(reasons[id]);
            }
        });

    }

    /**
     * 转就绪任务名称填充
     */
    public static void fillOrderNameDropdown(List<YwOderListObject> list, ReasonDialog reasonDialog) {
        final List<YwOderListObject> orders = list;
        final List<String> names = new ArrayList<>();
        // Iterating a null list throws NullPointerException, which loadOrderNames catches and
        // prints; each item adds exactly one name, even a null one.
        for (YwOderListObject o : orders) {
            names.add(o.name);
        }
        // The names keep the order of list, so the listener's id maps back to the same item: with
        // orders [a, b], id 1 sets the text to b's name.
        reasonDialog.getPrimaryDropDown().setDropdownData(names.toArray(new String[names.size()]));
        reasonDialog.getPrimaryDropDown().setOnDropDownItemClickListener(new BootstrapDropDown.OnDropDownItemClickListener() {
            @Override
            public void onItemClick(ViewGroup v, View view, int id) {
                reasonDialog.getPrimaryDropDown().setText(names.get(id));
            }
        });
    }
}
