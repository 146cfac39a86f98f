// Stand-in for org.askerov.dynamicgrid.DynamicGridView, which no registry serves: a GridView
// that, in edit mode, reports an item being dragged from cell to cell. It moves nothing itself;
// the caller reorders its own data when told.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private OnDragListener dragListener;
    private boolean editMode;
    private boolean dragging;
    private int dragPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    // Entering edit mode again, as each page does after a long press, keeps the held item.
    public void startEditMode() {
        if (!editMode) {
            startEditMode(INVALID_POSITION);
        }
    }

    // position is the item under the finger that is already down (the long press).
    public void startEditMode(int position) {
        editMode = true;
        dragging = false;
        dragPosition = position;
        if (position != INVALID_POSITION) {
            keepTouches();
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragging = false;
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (editMode && handleDrag(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editMode && handleDrag(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // Returns true when the event belongs to a drag and must not reach the plain grid.
    private boolean handleDrag(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                dragPosition = position;
                if (position != INVALID_POSITION) {
                    keepTouches();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragPosition == INVALID_POSITION || position == INVALID_POSITION
                        || position == dragPosition) {
                    return dragging;
                }
                if (!dragging) {
                    dragging = true;
                    // The grid forgets its own press, scroll and long-press tracking.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (dragListener != null) {
                        dragListener.onDragStarted(dragPosition);
                    }
                }
                int oldPosition = dragPosition;
                dragPosition = position;
                if (dragListener != null) {
                    dragListener.onDragPositionsChanged(oldPosition, position);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                dragPosition = INVALID_POSITION;
                return wasDragging;
            default:
                return dragging;
        }
    }

    // Keeps a parent such as a ViewPager from taking over the finger that holds an item.
    private void keepTouches() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
}
