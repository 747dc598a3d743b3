/*
 * Shows a three-row help menu whose last row checks for an app update and, once the user agrees,
 * downloads and opens the new package. checkVersion queries the server's version endpoint, stores
 * the link and file name in fields, and shows a confirm dialog. Its positive button starts a
 * worker thread that writes the file to a folder under external storage and reports size and
 * progress to mHandler, which drives the circular progress overlay. The file must carry this app's
 * package name and signatures; otherwise it is deleted and a failure toast is shown.
 */
package com.jaldano.DG04.View.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jaldano.DG04.Bean.VersionBean;
import com.jaldano.DG04.HttpRequestHander;
import com.jaldano.DG04.Q004;
import com.jaldano.DG04.R;
import com.jaldano.DG04.Utils.GsonHelper;
import com.jaldano.DG04.Utils.Utils;
import com.jaldano.DG04.View.Widget.CircularProgressBar;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    @InjectView(R.id.title_back)
    TextView mTitleBack;

    @InjectView(R.id.title_text)
    TextView mTitleText;
    @InjectView(R.id.title_right)
    TextView mTitleRight;
    @InjectView(R.id.help_listview)
    ListView mHelpListview;
    private RelativeLayout mVersionRoot;
    private CircularProgressBar mCircularProgressBar;
    private TextView mProgressValue;
    /**
     * Last path segment of mLink; a link ending in '/update.apk' gives 'update.apk'. The download,
     * the size check and the cleanup all build their path from it.
     */
    String newFileName = "";
    String dirName = "";


    /**
     * Row order must match onItemClick: positions 0, 1 and 2 map to these three entries in turn.
     */
    private String[] listNames = {Utils.toGetString(R.string.shiyonghsuoming)
            , Utils.toGetString(R.string.about_digo)
            , Utils.toGetString(R.string.check_version)};
    //    存放下载文件需要的总大小值
    private int mContentLength;
    /**
     * Message codes for mHandler: PB_MAX carries the total size as an Integer, and PB_VALUE
     * carries the bytes written so far as a Long.
     */
    private final int PB_MAX = 11;
    private final int PB_VALUE = 22;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the activity and
     * handleMessage runs there; the download thread only sends it messages and never touches
     * views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PB_MAX:
                    mContentLength = (int) msg.obj;
                    mCircularProgressBar.setMax(mContentLength);
                    break;

                case PB_VALUE:
                    long progressValue = (long) msg.obj;
                    mCircularProgressBar.setProgress(Integer.parseInt(progressValue + ""));
                    //计算百分比
                    int progress = mCircularProgressBar.getProgress();
                    // The percentage is progress over total, truncated: 524288 of 1048576 bytes
                    // gives 0.5, shown as '50%', and 0.999 shows as '99%'.
                    double baifenbi = (double) progress / mContentLength;
                    mProgressValue.setText(((int) (baifenbi * 100)) + "%");
                    break;
                // Both end states hide the progress overlay; only a failure also shows the
                // update_failed toast.
                case FINISH_INPUT:
                    mVersionRoot.setVisibility(View.GONE);
                    break;
                case UPDATE_FAILED:
                    mVersionRoot.setVisibility(View.GONE);
                    Utils.toShowToast(R.string.update_failed);
                    break;
                default:
                    break;
            }
        }
    };
    private String mLink;
    /**
     * versionCode read in onCreate; it stays 0 if the package lookup fails.
     */
    private int mLocalVersionCode;
    /**
     * Further mHandler codes: FINISH_INPUT is sent when the file is written and verified, and
     * UPDATE_FAILED is sent from the download thread's catch.
     */
    private final int FINISH_INPUT = 33;
    private final int UPDATE_FAILED = 44;
    //本应用的签名，更新包须与之相同
    private Signature[] mSignatures;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.inject(this);
        // These three overlay views are looked up directly rather than injected, so they must
        // exist in activity_help.
        mCircularProgressBar = (CircularProgressBar) findViewById(R.id.cpb);
        mCircularProgressBar.setCircleWidth(20);
        mProgressValue = (TextView) findViewById(R.id.progressValue);
        mVersionRoot = (RelativeLayout) findViewById(R.id.versionRoot);


        initTitle();
        toSetListView();

        // GET_SIGNATURES is needed so packageInfo.signatures is filled for the check made after a
        // download.
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            mLocalVersionCode = packageInfo.versionCode;
            mSignatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void toSetListView() {
        mHelpListview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return listNames.length;
            }

            @Override
            public Object getItem(int position) {
                return listNames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Each row is inflated fresh from help_listview_item without reusing convertView,
                // and shows only its listNames entry.
                View itemView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.help_listview_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.list_name);
                textView.setText(listNames[position]);
                return itemView;
            }
        });
        mHelpListview.setDivider(null);
        mHelpListview.setOnItemClickListener(this);
    }

    private void initTitle() {
        //后退控件
        mTitleBack.setCompoundDrawables(toGetDrawable(R.mipmap.back_arrow), null, null, null);
        //标题
        mTitleText.setText(Utils.toGetString(R.string.help_use));
//设置监听器
        mTitleBack.setOnClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions 0 and 1 open other screens, and 2 starts the update check; any other position
        // does nothing.
        switch (position) {
            case 0:
                Intent useInfo = new Intent(this, UseHelpActivity.class);
                startActivity(useInfo);
                break;
            case 1:
                Intent aboutUs = new Intent(this, AboutUsActivity.class);
                startActivity(aboutUs);
                break;

            case 2:
                checkVersion();
                break;

        }
    }

    //检测版本更新
    private void checkVersion() {
        mAsyncHttpClient.post(Q004.SERVER_URL + "/version", null, new HttpRequestHander(this, Utils.toGetString(R.string.check_version_now)) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    int ret = response.getInt("ret");
                    if (0 == ret) {
                        VersionBean versionBean = GsonHelper.init().parseJson(response.toString(), VersionBean.class);
                        // Any difference from the local versionCode counts as an update, so a
                        // server version of 5 against a local 6 is still offered.
                        if (versionBean.getData().getVersion() != mLocalVersionCode) {
                            // This catch takes any exception from reading the link or showing the
                            // dialog, such as a null link, and only prints it, so no dialog
                            // appears.
                            try {
                                mLink = versionBean.getData().getLink();
                                newFileName = mLink.substring(mLink.lastIndexOf("/") + 1);
                                HIVAN.w(newFileName);
                                toShowUpdateDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                HIVAN.w(e.getMessage());
                            }
                        } else {
                            Utils.toShowToast(Utils.toGetString(R.string.is_new_version));
                            //当前版本即是最新版本
                        }
                    } else {  //获取失败
                        Utils.toShowToast(Utils.toGetRetString(ret));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    HIVAN.w("JSON解析失败");
                }
            }
        });
    }

    /**
     * Cancel has a null listener, so it just dismisses; OK calls this activity's
     * onClick(DialogInterface, int), which starts the download.
     */
    private void toShowUpdateDialog() throws IOException {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(Utils.toGetString(R.string.warning));
        builder.setMessage(Utils.toGetString(R.string.found_new_version));
        builder.setNegativeButton(Utils.toGetString(R.string.cancle), null)
                .setPositiveButton(Utils.toGetString(R.string.okey), this).show();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // Shows the overlay on the main thread before the worker starts; the button index i is not
        // checked because only the positive button has this listener.
        mVersionRoot.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                OutputStream os = null;
                try {


                    File sdCardPathFile = Environment.getExternalStorageDirectory();
                    // mkdir creates only this one folder and its result is not checked; if it
                    // fails, the FileOutputStream below cannot open the path.
                    File file = new File(sdCardPathFile, "/Digo/");
                    if (!file.exists()) {
                        file.mkdir();

                    }
                    URL url = new URL(mLink);
                    URLConnection conn = url.openConnection();
                    is = conn.getInputStream();
                    int contentLength = conn.getContentLength();

                    HIVAN.w(contentLength + "");
                    Message message = new Message();
                    message.what = PB_MAX;
                    message.obj = contentLength;
                    mHandler.sendMessage(message);

                    byte bs[] = new byte[1024 * 1024];
                    int len;
                    os = new FileOutputStream(file + "/" + newFileName);
                    while ((len = is.read(bs)) != -1) {

                        os.write(bs, 0, len);
                        //设置更新值
                        long localFileSize = toReadLocalFileSize();
                        Message message1 = new Message();
                        message1.what = PB_VALUE;
                        message1.obj = localFileSize;
                        mHandler.sendMessage(message1);
                        HIVAN.w(localFileSize + "");
                    }
                    // Both streams are closed before the archive is parsed, so the file is
                    // complete on disk.
                    os.close();
                    is.close();
                    //只安装与本应用同包名、同签名的更新包
                    PackageInfo apk = getPackageManager().getPackageArchiveInfo(file + "/" + newFileName, PackageManager.GET_SIGNATURES);
                    if (apk == null || !getPackageName().equals(apk.packageName) || !Arrays.equals(apk.signatures, mSignatures)) {
                        throw new IOException("update package is not signed like this app");
                    }

                    HIVAN.w("写入完毕");
                    // The overlay is hidden through mHandler before the installer is launched from
                    // this worker thread.
                    Message message2 = new Message();
                    message2.what = FINISH_INPUT;
                    mHandler.sendMessage(message2);
                    openFile(new File(file + "/" + newFileName));

                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (os != null) os.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                    new File(Environment.getExternalStorageDirectory() + "/Digo/" + newFileName).delete();
                    mHandler.sendEmptyMessage(UPDATE_FAILED);
                }

            }
        }).start();

    }

    /**
     * Rebuilds the download path from newFileName; File.length gives 0 while the file does not
     * exist.
     */
    private long toReadLocalFileSize() {

        File file = new File(Environment.getExternalStorageDirectory() + "/Digo/" + newFileName);
        return file.length();
    }


    /**
     * Hands the file, as a file Uri with the APK MIME type, to whatever activity views that type,
     * starting it in a new task.
     */
    private void openFile(File file) {
        Log.e("OpenFile", file.getName());

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

// 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
// 跳转
        startActivity(intent);

    }
}
