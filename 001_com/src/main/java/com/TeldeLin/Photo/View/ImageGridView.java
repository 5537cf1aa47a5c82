/*
 * Full-screen photo picker built as a layout: it loads the album list from PhotoManager, shows the
 * first album's photos in a grid, and lets the user toggle photos into the static selectedImages
 * map, up to maxCount. Tapping an album in the slide-in list swaps the grid's adapter through
 * showImages, and updateTitle refreshes the count after every change. OK hands the selected paths
 * to SelectionHelper's listener, while back restores the snapshot taken at setup; both then call
 * closeView. The constructor runs bindViews before setupData because setupData fills the grid and
 * album list that bindViews looks up.
 */
package com.TeldeLin.Photo.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeLin.Photo.PhotoManager;
import com.TeldeLin.Photo.adapter.AlbumListAdapter;
import com.TeldeLin.Photo.adapter.PhotoGridAdapter;
import com.TeldeLin.Photo.model.Album;
import com.TeldeLin.Photo.model.Photo;
import com.alnoVo.DanMuKu.Main.SelectionHelper;
import com.alnoVo.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImageGridView extends LinearLayout
{
	
	Context context;
	private View rootView;
	private GridView imageGrid;
	private View toggleAlbumView;
	private TextView tipsText;
	private View okView;
	private View backView;
	View albumView;
	private ListView albumList;
	
	/**
	 * Static, so the selection is shared by every instance and outlives this view; keys are photo
	 * paths and values are Photo objects, kept in insertion order so the OK callback receives
	 * paths in the order they were picked.
	 */
	public static Map selectedImages = new LinkedHashMap();
	
	/**
	 * Snapshot of the selection taken in setupData; the back button makes it the live selection,
	 * discarding picks made since.
	 */
	Map tempSelected = new LinkedHashMap();
	
	List albums;
	List images;
	
	/**
	 * FLING while the grid is flinging, otherwise 0; written only by the scroll listener.
	 */
	int scrollState = 0;
	
	/**
	 * Static like the selection, so the values from the most recently constructed instance apply
	 * to all instances.
	 */
	public static int maxCount;
	public static List imagePaths;
	
	AlbumListAdapter albumAdapter;
	PhotoGridAdapter imageAdapter;
	
	/**
	 * When imagePaths is not null it preselects those paths, and closeView later clears that same
	 * list, so the caller's list is emptied on close.
	 */
	public ImageGridView( Context context, int maxCount, List imagePaths )
	{
	    super( context );
	    
		this.context  = context;
		this.maxCount = maxCount;
		this.imagePaths = imagePaths;
		rootView = LayoutInflater.from( this.context ).inflate( R.layout.view_inputsystem_image_grid, this );
		
		scrollState = 0;
		
		bindViews();
		bindListeners();
	
		setupData( this.imagePaths );
	}
	
	@SuppressLint( "NewApi" )
	public ImageGridView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}
	
	private void setupData( List paths )
	{		
		// The first album is marked selected; it is both the album shown initially and the one
		// searched for preselected paths, so at least one album must exist.
		albums = PhotoManager.getInstance( context ).getAlbumList( true );
		( (Album) this.albums.get( 0 ) ).setSelected( true );
		
		if( selectedImages == null )
		{
		    selectedImages = new LinkedHashMap();
		}
		
		// A null list keeps whatever the static map already holds; otherwise the selection is
		// rebuilt. Example: paths [a, b] where only a is in the first album gives {a: that album's
		// Photo, b: a new Photo with only its path set}.
		if( paths != null )
		{
		    selectedImages.clear();
		    
			for( String str : (List<String>) paths )
			{
			    for( Photo photo : (List<Photo>) ( (Album) this.albums.get( 0 ) ).getPhotos() )
			    {
			        if( photo.getPath().equals( str ) )
			        {
			            selectedImages.put( str, photo );
			        }
			    }
			    
			    if( !selectedImages.containsKey( str ) )
			    {
			        Photo photo = new Photo();
			        photo.setPath( str );
			        selectedImages.put( str, photo );
			    }
			}
		}
		
		// Copies entries into tempSelected so back can restore them; the Photo objects themselves
		// are shared between both maps.
		for( Map.Entry<String, Photo> entry : (Set<Map.Entry<String, Photo>>) selectedImages.entrySet() )
		{
		    tempSelected.put( entry.getKey(), entry.getValue() );
		}
		
		showImages( ( (Album) this.albums.get( 0 ) ).getPhotos() );
		this.albumAdapter = new AlbumListAdapter( context, this.albums );
		this.albumList.setAdapter( albumAdapter );
	}
	
	/**
	 * Builds a fresh adapter for the given list and keeps the list in images so grid clicks can
	 * map a position back to its Photo.
	 */
	final void showImages( List images )
	{
	    this.images = images;
		this.imageAdapter = new PhotoGridAdapter( context, this.images );
		imageGrid.setAdapter( this.imageAdapter );
		updateTitle();
	}
	
	private void bindViews()
	{
		this.tipsText = ( (TextView) rootView.findViewById( R.id.tv_tips ) );
		this.okView = rootView.findViewById( R.id.tv_ok );
		this.backView = rootView.findViewById( R.id.view_back );
		this.toggleAlbumView = rootView.findViewById( R.id.view_toggle_album );
		this.imageGrid = ((GridView) rootView.findViewById( R.id.gridview ));
		// A transparent selector hides the default pressed highlight on grid cells.
		this.imageGrid.setSelector( new ColorDrawable( 0 ) );
		this.albumView = rootView.findViewById( R.id.view_album );
		this.albumList = ((ListView) rootView.findViewById( R.id.lv_album ));
	}

	private void bindListeners()
	{
	    this.imageGrid.setOnItemClickListener( new AdapterView.OnItemClickListener()
	    {
			@Override
			public void onItemClick( AdapterView parent, View view, int position, long id )
			{
			    // Tapping a selected photo deselects it, and tapping any other photo adds it
			    // unless the limit is reached. For example, with maxCount 9 and 9 already
			    // selected, a tenth tap only shows the toast.
			    Photo image = (Photo) images.get( position );
			    if ( selectedImages.containsKey( image.getPath() ) )
			    {
			    	selectedImages.remove( image.getPath() );
			    }
			    else
			    {
			    	if( selectedImages.size() >= maxCount )
			    	{
			    		Toast.makeText( context, "最多只能选择" + maxCount + "张图片", 200 ).show();
			    		return;
			    	}
			    	
			    	selectedImages.put( image.getPath(), image );
			    }
			    
			    imageAdapter.notifyDataSetChanged();
			    updateTitle();
			}
        });
	    
	    this.imageGrid.setOnScrollListener( new OnScrollListener()
	    {
			@Override
			public void onScroll( AbsListView absListView, int i, int j, int k )
			{
			}

			@Override
			public void onScrollStateChanged( AbsListView absListView, int k )
			{
				if( k == SCROLL_STATE_FLING )
				{
				    scrollState = SCROLL_STATE_FLING;
				}
				else
				{
				    scrollState = 0;
				}
			}
	    });
	    
	    this.albumList.setOnItemClickListener( new AdapterView.OnItemClickListener()
	    {
			@Override
			public void onItemClick( AdapterView parent, View view, int position, long id )
			{
				// Tapping the album already shown does nothing and leaves the list open. Otherwise
				// only the tapped album stays selected, its photos replace the grid, and the list
				// slides away.
				if( !( (Album) albums.get( position ) ).isSelected() )
				{
					for( Album album : (List<Album>) albums )
					{
						album.setSelected( false );
					}

					( (Album) albums.get( position ) ).setSelected( true );
					
					showImages( ( (Album) albums.get( position ) ).getPhotos() );
					
					albumAdapter.notifyDataSetChanged();
					toggleAlbumList();
				}
			}
      	} );
		
	    this.albumView.setOnClickListener( new View.OnClickListener()
	    {
			@Override
			public void onClick( View v )
			{
				toggleAlbumList();
			}
	    } );
	    
	    this.backView.setOnClickListener( new View.OnClickListener()
	    {	    	
			@Override
			public void onClick( View view )
			{
			    // After this, the static field and tempSelected refer to the same map object.
			    selectedImages = tempSelected;
				closeView();
			}
	    } );
	    
	    this.okView.setOnClickListener( new View.OnClickListener()
	    {	    	
			@Override
			public void onClick( View view )
			{
				// Only the paths reach the listener, in selection order.
				SelectionHelper.imageSelectListener.onImagesSelected( selectedImages.keySet() );
				closeView();
			}
	    } );
	    
	    this.toggleAlbumView.setOnClickListener( new View.OnClickListener() 
	    {
			@Override
			public void onClick( View v )
			{
				toggleAlbumList();
			}
	    } );
	}
	
	final void updateTitle()
	{
		// Shown as (selected/max), e.g. (3/9); OK is disabled while nothing is selected.
		this.tipsText.setText( "(" + selectedImages.size() + "/" + maxCount + ")" );
		okView.setEnabled( selectedImages.size() > 0 );
	}
	
	public void toggleAlbumList()
	{
		// Hiding removes the dark backdrop before the slide-out and sets GONE only when the
		// animation ends. Showing sets VISIBLE at the start and adds the backdrop and focus only
		// after the slide-in. As a result, the dimmed overlay never appears while the list is
		// still moving.
		if( this.albumView.getVisibility() == View.VISIBLE )
		{
			this.albumView.setBackgroundResource( R.color.Transparent );
			Animation ani = AnimationUtils.loadAnimation( context, R.anim.inputsystem_album_list_disappear );
			ani.setAnimationListener( new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd( Animation arg0 )
				{
					albumView.setVisibility( View.GONE );
				}

				@Override
				public void onAnimationRepeat( Animation arg0 )
				{
				}

				@Override
				public void onAnimationStart( Animation arg0 )
				{
				}
			} );
			this.albumView.startAnimation( ani );
		}
		else
		{
			Animation ani = AnimationUtils.loadAnimation( context, R.anim.inputsystem_album_list_appear );
			ani.setAnimationListener( new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd( Animation arg0 )
				{
					albumView.setBackgroundResource( R.color.TBlack );
					albumView.setFocusable( true );
					albumView.requestFocus();
				}

				@Override
				public void onAnimationRepeat( Animation arg0 )
				{
				}

				@Override
				public void onAnimationStart( Animation arg0 )
				{
					albumView.setVisibility( View.VISIBLE );
				}
			} );
			this.albumView.startAnimation( ani );
		}
	}
	
	public void closeView()
	{
		// After SelectionHelper closes the grid, the caller's list is emptied and the static
		// reference is dropped, so a later instance starts without it.
		SelectionHelper.closeImageGrid( context );
		
		if( imagePaths != null )
		{
			imagePaths.clear();
		}
		imagePaths = null;
	}
	
	/**
	 * Frees the grid adapter and the snapshot map; setupData and the back button both use
	 * tempSelected, so this must only run once the view is closed.
	 */
	public void release()
	{
		if( this.imageAdapter != null )
		{
			this.imageAdapter.release();
			this.imageAdapter = null;
		}
		
		tempSelected.clear();
		tempSelected = null;
		
		System.gc();
	}
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent ky )
	{
		// Only the release of the back key is handled here: it closes the album list if it is
		// showing, otherwise it closes the picker, and the event is consumed. Every other key
		// event goes to the normal dispatch.
		boolean protagonist = true;

		if( ( ky.getKeyCode() == KeyEvent.KEYCODE_BACK ) && ( ky.getAction() == MotionEvent.ACTION_UP ) )
		{
			if( this.albumView.getVisibility() == 0 )
			{
				toggleAlbumList();
			}
			else
			{
			    closeView();
			}
		}
		else
		{
			protagonist = super.dispatchKeyEvent( ky );
		}

		return protagonist;
	}
}
