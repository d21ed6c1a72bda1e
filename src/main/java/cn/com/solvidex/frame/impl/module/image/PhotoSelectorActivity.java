/*
 * Lets the user pick photos from the recent-photo list in a grid and returns them to the caller.
 * onCreate first reads the maximum and any preselected photos from the intent. It then finds the
 * views and creates the loader, and finally configures the grid and starts loading. Loaded photos
 * already in the selection are marked checked, and each tap toggles a photo in or out of
 * selectedPhotos. Confirming returns the list with RESULT_OK unless it holds more photos than the
 * maximum.
 */
package cn.com.solvidex.frame.impl.module.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.solvidex.frame.R;
import cn.com.solvidex.frame.entity.local.PhotoModel;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.CommonUtils;
import unnamed.PhotoAdapter;
import unnamed.PhotoLoader;

/**
 * 相册选取照片的界面
 */
@SuppressWarnings("unchecked")
public class PhotoSelectorActivity extends Activity implements View.OnClickListener
{
	/** 最多选取的图片数 */
	public static final String KEY_MAX = "KEY_MAX";
	/** 选取的图片数据 */
	public static final String EXTRA_IMAGES = "IMAGES_MODLE";

	/** 已经选择的照片 */
	public ArrayList<PhotoModel> selectedPhotos = null;
	/** 照片列表适配器 **/
	public PhotoAdapter photoAdapter;
	/** 最多选择的图片个数 */
	public int maxCount;
	/** 列数 */
	public int columnCount = 3;

	/* UI组件 */
	public ViewGroup backLayout;
	public TextView countText;
	public Button confirmButton;
	public GridView gridView;
	public PhotoLoader photoLoader;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photoselector);

		readIntent();
		findViews();
		setupGrid();
	}

	/**
	 * 获取启动Activity时传递过来的参数
	 */
	public final void readIntent()
	{
		selectedPhotos = new ArrayList<>();
		Intent intent = getIntent();
        // Defaults to 3 when the caller passes no KEY_MAX.
        maxCount = intent.getIntExtra(KEY_MAX, 3);

		
		if (intent.getSerializableExtra(EXTRA_IMAGES) != null)
		{
			// Preselected photos are matched later with contains, so PhotoModel equality decides
			// which loaded photos show as checked.
			selectedPhotos.addAll((ArrayList<PhotoModel>) intent.getSerializableExtra(EXTRA_IMAGES));
		}
	}
	
	/**
	 * 读取最近照片的回调
	 */
	public PhotoLoader.RecentPhotosCallback recentCallback = new PhotoLoader.RecentPhotosCallback()
	{
		@Override
		public void onPhotosLoaded(LinkedList<PhotoModel> photos)
		{
			for (PhotoModel p : photos)
			{
				if (selectedPhotos.contains(p))
				{
					p.setChecked(true);
				}
			}

			// Swaps in the loaded list and scrolls back to the first cell.
			photoAdapter.replacePhotos(photos);
			gridView.smoothScrollToPosition(0);
		}
	};

	/**
	 * 配置布局与显示
	 */
	public final void setupGrid()
	{
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// Portrait uses 3 columns and landscape 4, and the adapter receives both the screen width
		// and this column count.
		if(CommonUtils.isPortrait(this)){
			columnCount = 3;
		}else {
			columnCount = 4;
		}
		gridView.setNumColumns(columnCount);
		photoAdapter = new PhotoAdapter(getApplicationContext(), new LinkedList<PhotoModel>(), CommonUtils.getScreenWidth(this), columnCount);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id){
				// Guards against taps that map to no adapter position.
				if (position == AdapterView.INVALID_POSITION){
					return;
				}

				Object ho = view.getTag();
				if (ho instanceof PhotoAdapter.ViewHolder){
					PhotoAdapter.ViewHolder holder = (PhotoAdapter.ViewHolder) view.getTag();
					// The check mark's visibility, not the model's flag, decides whether a tap
					// selects or deselects.
					if (holder.checkMark.getVisibility() == View.GONE){
						if (photoAdapter.getPhotos() != null){
							PhotoModel p = photoAdapter.getPhotos().get(position);
							// contains keeps the same photo from being added twice.
							if (!selectedPhotos.contains(p)){
								selectedPhotos.add(p);
								p.setChecked(true);
							}
						}

						//show
						holder.checkMark.setVisibility(View.VISIBLE);
					}else{
						if (photoAdapter.getPhotos() != null){
							PhotoModel p = photoAdapter.getPhotos().get(position);
							selectedPhotos.remove(p);
							p.setChecked(false);
						}

						holder.checkMark.setVisibility(View.GONE);
					}

					// The count is not capped here and the maximum is enforced only on confirm;
					// e.g. with maxCount 3 a fourth photo can be ticked, but confirming then shows
					// the limit toast.
					countText.setText("("+selectedPhotos.size()+")");
				}
			}
		});

		// Results come back through recentCallback, which uses photoAdapter and gridView, so both
		// must be set before this call.
		photoLoader.getReccent(recentCallback);
	}

	/**
	 * 查找UI
	 */
	public final void findViews()
	{
		// The loader is created here, so setupGrid must run after findViews.
		photoLoader = new PhotoLoader(getApplicationContext());

		backLayout = (ViewGroup) findViewById(R.id.back_layout);
		gridView = (GridView) findViewById(R.id.photoselector_gird);
		confirmButton = (Button) findViewById(R.id.photoselector_confirmbutton);
		countText = (TextView) findViewById(R.id.photos_countbutton);
		// Shows the preselected count, which is why readIntent has to run first.
		countText.setText("("+selectedPhotos.size()+")");
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.photoselector_confirmbutton){
			confirmSelection();
		}else if (v.getId() == R.id.back_layout)
		{
			finish();
		}
	}

	/**
	 * 返回一个Result给PhotoSelector的调用者
	 */
	public final void confirmSelection()
	{
		// E.g. with maxCount 3 and 4 selected, the formatted limit message appears and the screen
		// stays open.
		if (selectedPhotos.size() > maxCount)
		{
			Toast.makeText(PhotoSelectorActivity.this, String.format(getString(R.string.bigger_than_max_count), maxCount), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// The list is returned under EXTRA_IMAGES, the same key the caller uses to pass
		// preselected photos in.
		bundle.putSerializable(EXTRA_IMAGES, selectedPhotos);

		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
