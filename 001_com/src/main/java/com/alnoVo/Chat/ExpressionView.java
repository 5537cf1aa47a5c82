/*
 * Emoji keyboard panel that loads expression names from ExpressionUtils and splits them into
 * ViewPager pages of GridViews, with a delete key in the last cell of each page. It also draws one
 * indicator dot per page, and the page listener keeps the dots in step with the current page.
 * Tapping a cell inserts the emoji span at the cursor of the EditText given through setInputText;
 * the delete key removes either a bracketed tag or one character before the cursor. Everything is
 * built once, from the constructors through bindViews and buildPager.
 */
package com.alnoVo.Chat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alnoVo.DanMuKu.View.adapter.EmojiGridAdapter;
import com.alnoVo.DanMuKu.View.adapter.EmojiPagerAdapter;
import com.alnoVo.R;
import com.xxlib.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionView extends LinearLayout
{
	Context context;
	
	RelativeLayout pointDots;
	private ViewPager viewPager;
	
	List emojiNames;
	
	EditText inputText;

	/**
	 * currentPage holds the page whose dot is lit; on each change that dot gets d1 and the new one
	 * gets d2. Dot indexes match page indexes because buildPager adds one dot per page in order.
	 */
	private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
	{
		int currentPage = 0;

		@Override
		public void onPageSelected( int position )
		{
			(ExpressionView.this.pointDots.getChildAt( this.currentPage )).setBackgroundResource( R.drawable.d1 );
			(ExpressionView.this.pointDots.getChildAt( position )).setBackgroundResource( R.drawable.d2 );
			this.currentPage = position;
		}

		@Override
		public void onPageScrolled( int arg0, float arg1, int arg2 )
		{
		}

		@Override
		public void onPageScrollStateChanged( int arg0 )
		{
		}
	};

	public ExpressionView(Context context) {
	    super(context);
	    this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_expression, this);
		bindViews();
  	}

  	public ExpressionView(Context context, AttributeSet attrs)
  	{
	    super(context, attrs);
	    this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.view_inputsystem_expression, this);
		bindViews();
  	}

	/**
	 * The third argument is the page size, used to turn a cell position into an index in
	 * emojiNames.
	 */
	private View createPage( int page, int pageCount, int pages )
	{
		LayoutInflater mInflater = LayoutInflater.from( this.context );
		View view = mInflater.inflate( R.layout.view_inputsystem_grid_expression, null );
		GridView gridView = (GridView) view.findViewById( R.id.gv_express );
		
		gridView.setNumColumns( pageCount );
		gridView.setAdapter( new EmojiGridAdapter( page, pages, this.emojiNames, mInflater ) );
		gridView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick( AdapterView vParent, View vView, int position, long id )
			{
				if( ExpressionView.this.inputText != null )
				{
				    // Example: page 1 with 18 cells per page makes cell 5 emojiNames index 23.
				    position += page * pages;
					if( !( (String) emojiNames.get( position ) ).equals( "icon_emoji_delete" ) )
					{
						inputText.getEditableText().insert( inputText.getSelectionStart(), ExpressionUtils.toEmojiSpan( context, (String) emojiNames.get( position ) ) );
					}
					else
					{
						try
						{
							// Nothing is deleted at the start of the text. If the character before
							// the cursor is ']', the loop scans back to the nearest '[' and sets
							// start just after it. For example, text ab[smile] with the cursor at
							// 9 finds '[' at 2, so start is 3, and since 9 - 3 > 3, delete(2, 9)
							// removes the whole tag. Otherwise start stays end - 1 and one
							// character goes. Any exception is swallowed.
							if( inputText.getSelectionStart() != 0 )
							{
								int end = ExpressionView.this.inputText.getSelectionStart();
								int start = end - 1;
								StringBuilder builder = new StringBuilder();
								if( inputText.getText().charAt( ExpressionView.this.inputText.getSelectionStart() - 1 ) == ']' )
								{
									int i = end;
									while( i > 0 )
									{
										builder.insert( 0, inputText.getText().charAt( i - 1 ) );
										if( inputText.getText().charAt( i - 1 ) == '[' )
										{
											Log.e( builder.toString(), builder.toString() );
											start = i;
											break;
										}
										i--;
									}
								}
								if( end - start > 3 )
								{
									inputText.getEditableText().delete( start - 1, end );
								}
								else
								{
									inputText.getEditableText().delete( start, end );
								}
							}
						}
						catch( Exception e )
						{
						}
					}
				}
			}
		} );
		
		return view;
	}

	private void bindViews()
	{	
	    this.pointDots = ((RelativeLayout) findViewById( R.id.express_spot_layout ));
		this.viewPager = ((ViewPager) findViewById( R.id.tabpager ));
		
		this.emojiNames = ExpressionUtils.getExpressionList( this.context );

		buildPager();
	}
	
	private void buildPager() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
      
		int width = dm.widthPixels;
		BitmapFactory.decodeResource( getResources(), R.drawable.emoji_1f55a );
      
		// The page math uses a fixed count of 51, not the size of emojiNames.
		int dataCount = 51;
		// at most 6 columns per page
		int pageCount = width / 22 > 6 ? 6 : width / 22;
		int rowCount = dm.density * 180.0F / 22 > 3.0F ? 3 : 7;
		int pageSize = pageCount * rowCount;
		// one delete key is added per page
		int deleteCount = dataCount % pageSize == 0 ? dataCount / pageSize : dataCount / pageSize + 1;
		int pages = ( deleteCount + dataCount ) % pageSize == 0 ? ( deleteCount + dataCount ) / pageSize : ( deleteCount + dataCount ) / pageSize + 1;
		
		// Each delete key goes in the last cell of its page: indexes 17 and 35 for the first two
		// pages, and the last one is appended. Inserting in ascending order keeps each earlier
		// position valid as later entries shift.
		for( int i = 0; i < pages; i++ )
		{
			if( i + 1 < pages )
			{
			    this.emojiNames.add( ( i + 1 ) * pageSize - 1, "icon_emoji_delete" );
			}
			else
			{
			    this.emojiNames.add( "icon_emoji_delete" );
			}
		}

		List views = new ArrayList();
		for( int i = 0; i < pages; i++ )
		{
		    views.add( createPage( i, pageCount, pageSize ) );
		}
		
		this.pointDots.removeAllViews();
		for( int i = 0; i < pages; i++ )
		{
			ImageView dot = new ImageView( this.context );
			
			// Ids start at 1 so that each dot after the first can be placed relative to the
			// previous dot, whose id is i; the first dot is lit to match page 0.
			dot.setId( i + 1 );
			if( i == 0 )
			{
			    dot.setBackgroundResource( R.drawable.d2 );
			}
			else
			{
			    dot.setBackgroundResource( R.drawable.d1 );
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( new ViewGroup.LayoutParams( -2, -2 ) );
			params.leftMargin = 10;
			params.rightMargin = 10;
			params.bottomMargin = 20;
			params.addRule( 12, -1 );
			params.addRule( 14, -1 );
			
			if( i != 0 )
			{
				params.addRule( 6, i );
				params.addRule( 1, i );
			}
			
			this.pointDots.addView( dot, params );
		}

		this.viewPager.setAdapter( new EmojiPagerAdapter( views ) );
		this.viewPager.setOnPageChangeListener( this.pageListener );
	}

	/**
	 * Until this is called, taps on the grid do nothing.
	 */
	public void setInputText( EditText etText )
	{
	    this.inputText = etText;
	}
}
