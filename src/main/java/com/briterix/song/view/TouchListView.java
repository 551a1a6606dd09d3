/*
 * dragFrom holds the drag state: onInterceptTouchEvent starts a drag on a DOWN over a grabber,
 * onTouchEvent then owns MOVE, UP and CANCEL, and stopDrag ends the drag. dispatchDraw paints the
 * snapshot over the rows, and the list moves no data itself.
 */
package com.briterix.song.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.briterix.song.R;

/**
 * A list whose rows are dragged to a new place by their grabber (R.id.grabber): a copy of the row
 * follows the finger, the list scrolls near its edges, and on release the DragListener is told
 * the old and the new position. Other touches are handled as usual.
 */
public class TouchListView extends ListView {
	private DragListener dragListener;
	private Bitmap dragBitmap;
	/**
	 * -1 means no drag is in progress; otherwise it is the adapter position that was picked up.
	 */
	private int dragFrom = -1;
	private int dragY;
	/**
	 * Touch y minus the row's top, so the copy keeps the grab point under the finger.
	 */
	private int touchOffset;
	private final Paint dragPaint = new Paint();

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragPaint.setAlpha(160);
	}

	public void setDragListener(DragListener listener) {
		this.dragListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A drag starts only when a listener is set, which is why onItemMove is later called
		// without a null check.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int pos = pointToPosition(x, y);
			if (pos != INVALID_POSITION) {
				// The adapter position minus the first visible position gives the child index.
				View row = getChildAt(pos - getFirstVisiblePosition());
				View grabber = row.findViewById(R.id.grabber);
				if (grabber != null && inside(grabber, row, x - row.getLeft(), y - row.getTop())) {
					startDrag(row, pos, y);
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	// whether the point (in row coordinates) falls on the view inside the row
	private boolean inside(View v, View row, int x, int y) {
		// Sums the left and top of the grabber and of each parent below the row; for example, a
		// grabber at left 10 inside a container at left 200 gives 210.
		int left = 0, top = 0;
		for (View p = v; p != row && p != null; p = (View) p.getParent()) {
			left += p.getLeft();
			top += p.getTop();
		}
		return x >= left && x < left + v.getWidth() && y >= top && y < top + v.getHeight();
	}

	private void startDrag(View row, int pos, int y) {
		dragFrom = pos;
		dragY = y;
		touchOffset = y - row.getTop();
		// A zero-sized row cannot back a bitmap, so the drag then runs with nothing drawn.
		if (row.getWidth() > 0 && row.getHeight() > 0) {
			dragBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
			row.draw(new Canvas(dragBitmap));
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragFrom == -1)
			return super.onTouchEvent(ev);
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragY = y;
			// The top and bottom quarters scroll the list: with height 800 the edge is 200, and
			// each move inside it scrolls 50 px over 50 ms.
			int edge = getHeight() / 4;
			if (y < edge)
				smoothScrollBy(-edge / 4, 50);
			else if (y > getHeight() - edge)
				smoothScrollBy(edge / 4, 50);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = dragFrom;
			stopDrag();
			// CANCEL ends the drag without telling the listener.
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int to = pointToPosition((int) ev.getX(), y);
				// If the drop lands on no row, a point above the first child maps to the first
				// visible position and anywhere else maps to the last item.
				if (to == INVALID_POSITION)
					to = (getChildCount() > 0 && y < getChildAt(0).getTop()) ? getFirstVisiblePosition() : getCount() - 1;
				if (to < 0)
					to = 0;
				if (to > getCount() - 1)
					to = getCount() - 1;
				dragListener.onItemMove(from, to);
			}
			break;
		}
		// Every event during a drag is consumed, so the list neither scrolls nor clicks under the
		// finger.
		return true;
	}

	private void stopDrag() {
		dragFrom = -1;
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The copy is drawn after the children so it covers them; its x stays at 0 and its top
		// follows dragY minus touchOffset.
		super.dispatchDraw(canvas);
		if (dragFrom != -1 && dragBitmap != null)
			canvas.drawBitmap(dragBitmap, 0, dragY - touchOffset, dragPaint);
	}
}
