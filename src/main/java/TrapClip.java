import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;

/// Confines the cursor to a component's on-screen rectangle with the Win32
/// ClipCursor call, via JNA. Once a native call fails, the class stops trying.
public final class TrapClip
{
	public interface User32 extends StdCallLibrary
	{
		/**
		 * Loading happens at first use of User32; a failure there is a Throwable caught by apply,
		 * which sets broken.
		 */
		User32 I = Native.load("user32", User32.class, W32APIOptions.DEFAULT_OPTIONS);

		boolean ClipCursor(RECT rect);
		boolean GetCursorPos(POINT point);
		boolean SetCursorPos(int x, int y);
		boolean GetWindowRect(Pointer hwnd, RECT rect);
	}

	public static class RECT extends Structure
	{
		public int left, top, right, bottom;

		@Override
		protected List<String> getFieldOrder()
		{
			return Arrays.asList("left", "top", "right", "bottom");
		}
	}

	public static class POINT extends Structure
	{
		public int x, y;

		@Override
		protected List<String> getFieldOrder()
		{
			return Arrays.asList("x", "y");
		}
	}

	private static boolean active = false;
	private static boolean broken = false;
	private static final long RELEASE_DELAY_MS = 2500;
	/**
	 * Starts at zero, so a first unwanted tick releases instead of holding.
	 */
	private static long lastWantMs = 0;

	private TrapClip()
	{
	}

	/// Call every frame, passing whether the clip is wanted right now. The
	/// clip is kept for RELEASE_DELAY_MS after the last wanted frame and
	/// released after that.
	public static void tick(Component component, boolean wanted)
	{
		long now = System.currentTimeMillis();
		if (wanted)
		{
			lastWantMs = now;
			apply(component);
		}
		else if (now - lastWantMs <= RELEASE_DELAY_MS)
		{
			apply(component); // keep holding through a brief gap
		}
		else
		{
			release();
		}
	}

	/// Drops the clip immediately and forgets the last wanted time.
	public static void suspend()
	{
		lastWantMs = 0;
		release();
	}

	/// (Re)clips to the component's screen bounds, first moving the cursor
	/// inside them if it is outside. Releases the clip when the window is not
	/// active.
	public static void apply(Component component)
	{
		if (broken)
		{
			return;
		}

		try
		{
			if (component == null || !component.isShowing())
			{
				return;
			}

			Window window = windowOf(component);
			// An inactive window frees the cursor, so switching away never leaves it trapped.
			if (window == null || !window.isActive())
			{
				release();
				return;
			}

			int width = component.getWidth(), height = component.getHeight();
			if (width <= 0 || height <= 0)
			{
				return;
			}

			RECT rect = new RECT();
			boolean gotRect = false;
			// The native window rectangle is preferred; the component bounds are the fallback when
			// it is not available.
			Pointer hwnd = Native.getComponentPointer(component);
			if (hwnd != null)
			{
				gotRect = User32.I.GetWindowRect(hwnd, rect);
			}
			if (!gotRect)
			{
				Point origin = component.getLocationOnScreen();
				rect.left = origin.x;
				rect.top = origin.y;
				rect.right = origin.x + width;
				rect.bottom = origin.y + height;
			}
			if (rect.right > rect.left && rect.bottom > rect.top)
			{
				POINT point = new POINT();
				if (User32.I.GetCursorPos(point))
				{
					// The right and bottom edges are exclusive, so the cursor is clamped to one
					// pixel inside them.
					int x = point.x < rect.left ? rect.left : point.x > rect.right - 1 ? rect.right - 1 : point.x;
					int y = point.y < rect.top ? rect.top : point.y > rect.bottom - 1 ? rect.bottom - 1 : point.y;
					if (x != point.x || y != point.y)
					{
						User32.I.SetCursorPos(x, y);
					}
				}
			}

			User32.I.ClipCursor(rect);
			active = true;
		}
		catch (Throwable t)
		{
			// Any failure disables every later call, including release.
			broken = true;
		}
	}

	public static void release()
	{
		if (broken || !active)
		{
			return;
		}

		try
		{
			User32.I.ClipCursor(null);
		}
		catch (Throwable t)
		{
			broken = true;
		}

		// Cleared even when the native call failed, so release is not retried.
		active = false;
	}

	private static Window windowOf(Component component)
	{
		// A Window is itself a Container, so a window passed in is returned as it is.
		Container c = component instanceof Container ? (Container) component : (component == null ? null : component.getParent());
		while (c != null && !(c instanceof Window))
		{
			c = c.getParent();
		}
		return (Window) c;
	}
}
