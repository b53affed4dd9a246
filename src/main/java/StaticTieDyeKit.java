/*
 * Paints generated cloth textures by wrapping the rasterizer's tile source: tile ids registered
 * here are answered locally, and every other id goes to the wrapped source. apply selects faces of
 * a model, and prepare gives each one a tile id from register, built from the face's three
 * vertices scaled into a shared spiral pattern, plus one texture mapping. pixels renders and
 * caches a 64x64 tile per id through cloth. The registry and cache are static, so every instance
 * owns the same ids.
 */
import java.awt.Color;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StaticTieDyeKit implements TileSource
{
	//	First texture id handed out to cloth tiles.
	static final int BASE = 12_000;
	static final int SIZE = 128;

	/**
	 * Receives every tile id not registered here; when it is null, the methods fall back to false,
	 * 0 or null.
	 */
	final TileSource previous;
	final Map<Integer, int[]> tiles = new HashMap<>();

	StaticTieDyeKit(TileSource previous)
	{
		this.previous = previous;
	}

	@Override
	public boolean hasTile(boolean flag, int tile)
	{
		return owns(tile) || this.previous != null && this.previous.hasTile(flag, tile);
	}

	@Override
	public boolean hasTileAt(int tile, int y)
	{
		return owns(tile) || this.previous != null && this.previous.hasTileAt(tile, y);
	}

	@Override
	public int tileLevel(byte level, int tile)
	{
		return owns(tile) ? 710 : (this.previous == null ? 0 : this.previous.tileLevel(level, tile));
	}

	@Override
	public int[] tilePixels(float scale, byte level, int tile)
	{
		return owns(tile) ? pixels(tile) : (this.previous == null ? null : this.previous.tilePixels(scale, level, tile));
	}

	@Override
	public int tileFlags(int x, int tile)
	{
		return owns(tile) ? 0 : (this.previous == null ? 0 : this.previous.tileFlags(x, tile));
	}

	//	A banded spiral of hues around the origin, returned as RGB.
	static int cloth(double x, double y)
	{
		double r = Math.sqrt(x * x + y * y);
		double angle = Math.atan2(y, x);
		double t = (angle / (Math.PI * 2.0) - 0.55 * r + 0.01 * Math.sin(7.0 * angle + 3.0 * r)
			+ 0.005 * Math.sin(11.0 * angle - 4.0 * r)) * 6.0;
		double f = Math.floor(t);
		// Example: t = 2.5 gives s = 0.5 and h = 2.5 / 6; a fractional part below 0.18 or above
		// 0.82 clamps s to 0 or 1, so flat bands are joined by smoothstep blends.
		double s = Math.max(0.0, Math.min(1.0, (t - f - 0.18) / 0.64));
		double h = (f + s * s * (3.0 - 2.0 * s)) / 6.0;
		return Color.HSBtoRGB((float) (h - Math.floor(h)), 0.76f, 0.90f) & 0xffffff;
	}

	//	Resolves a field of the lit model once, for use on the rendering path.
	private static Field field(String name)
	{
		try
		{
			Field f = LitModel.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Both lookups run during class initialisation, so an unknown field name makes the class fail
	 * to initialise.
	 */
	private static final Field TEXTURES = field("x");
	/**
	 * Each array is indexed by the same face positions as the TEXTURES array and must be at least
	 * as long as it.
	 */
	private static final Field[] LIGHTS = { field("kb"), field("v"), field("n") };

	static boolean usesCloth(LitModel lightedModel)
	{
		try
		{
			short[] ids = (short[]) TEXTURES.get(lightedModel);
			if (ids == null)
				return false;

			for (short id : ids)
				if (owns(id))
					return true;

			return false;
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static LitModel softenShadows(LitModel lightedModel)
	{
		try
		{
			short[] ids = (short[]) TEXTURES.get(lightedModel);
			if (ids == null)
				return lightedModel;

			for (Field f : LIGHTS)
			{
				int[] lights = (int[]) f.get(lightedModel);
				// Only cloth positions with non-negative values change, and they change in place;
				// for example, 63 becomes 40 + 5418 / 126 = 83.
				for (int i = 0; i < ids.length; ++i)
					if (owns(ids[i]) && lights[i] >= 0) // maps 0..126 onto 40..126
						lights[i] = 40 + lights[i] * 86 / 126;
			}

			return lightedModel;
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/// Zeroes the per-face value of cloth faces and drops the model's cached data.
	static void smoothLighting(ModelData model)
	{
		if (model.faceTexture == null || model.faceLightMode == null)
			return;

		// After one full pass every cloth face has mode 0, so a repeat call on the same model
		// returns early and keeps the cached data.
		boolean found = false;
		for (int f = 0; f < model.faceCount; ++f)
			if (owns(model.faceTexture[f]) && model.faceLightMode[f] != 0)
			{
				found = true;
				break;
			}

		if (!found)
			return;

		//	Work on a copy of the array.
		model.faceLightMode = model.faceLightMode.clone();
		for (int f = 0; f < model.faceCount; ++f)
			if (owns(model.faceTexture[f]))
				model.faceLightMode[f] = 0;

		model.faceLights = null;
		model.vertexNormals = null;
		model.normalsCopy = null;
	}

	/**
	 * IDS maps the text of a rounded coordinate set to its id; COORDS maps that id back to the six
	 * values.
	 */
	private static final Map<String, Integer> IDS = new HashMap<>();
	private static final Map<Integer, double[]> COORDS = new HashMap<>();
	/**
	 * Access-ordered, so removeEldestEntry evicts the least recently used tile once more than 2048
	 * are held.
	 */
	private static final Map<Integer, int[]> CACHE = new LinkedHashMap<>(256, 0.75f, true)
	{
		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, int[]> e)
		{
			return this.size() > 2048;
		}
	};

	static boolean owns(int tile)
	{
		return tile >= BASE && COORDS.containsKey(tile);
	}

	static int[] pixels(int tile)
	{
		int[] cached = CACHE.get(tile);
		if (cached != null) return cached;

		double[] p = COORDS.get(tile);
		if (p == null) return null;

		int[] texels = new int[64 * 64];
		for (int y = 0; y < 64; ++y)
			for (int x = 0; x < 64; ++x)
			{
				// u and v run from -0.5 to 1.46875: texel (16, 16) samples p0, (48, 16) samples p1
				// and (16, 48) samples p2, so the tile covers the face's triangle with a margin.
				double u = (2.0 * x / 64.0) - 0.5;
				double v = (2.0 * y / 64.0) - 0.5;
				texels[y * 64 + x] = cloth(p[0] + u * (p[2] - p[0]) + v * (p[4] - p[0]),
					p[1] + u * (p[3] - p[1]) + v * (p[5] - p[1]));
			}

		CACHE.put(tile, texels);
		return texels;
	}

	static int register(double[] p)
	{
		//	Round so that nearly equal coordinates share one id.
		long[] q = new long[6];
		// Example: 0.1234 * 512 rounds to 63, so the stored value becomes 63 / 512 = 0.123046875.
		for (int i = 0; i < 6; ++i)
			q[i] = Math.round(p[i] * 512.0);

		String key = Arrays.toString(q);
		Integer existing = IDS.get(key);
		if (existing != null)
			return existing;

		// Ids count up from BASE and must survive the short cast in prepare; ids 12000 to 32759
		// allow at most 20760 distinct sets.
		int id = BASE + IDS.size();
		if (id >= Short.MAX_VALUE - 7)
			throw new IllegalStateException("Static cloth texture registry full");

		// The caller's array is overwritten with the rounded values and then stored, so pixels
		// draws from the same coordinates that formed the key.
		for (int i = 0; i < 6; ++i)
			p[i] = q[i] / 512.0;

		IDS.put(key, id);
		COORDS.put(id, p);

		return id;
	}

	/// Returns a/3 for type 6 or 7 colours with a a multiple of 3 up to 36
	/// and lightness 20-65 in steps of 5, else -1.
	static int nativeRow(short s)
	{
		// Example: (9 << 10) | (6 << 7) | 45 = 10029, which yields row 3; valid rows run from 0 to
		// 12.
		int v = s & 0xffff;
		int a = v >> 10;
		int type = (v >> 7) & 7;
		int col = v & 127;

		return (type == 6 || type == 7)
			&& a <= 36 && a % 3 == 0
			&& col >= 20 && col <= 65 && (col - 20) % 5 == 0 ? a / 3 : -1;
	}

	void prepare(ModelData model, boolean[] selected, short[] rows)
	{
		//	Vertical extent of the selected faces.
		double minY = 1e9, maxY = -1e9, minNative = 1e9;
		// minNative becomes the lowest vertex Y among row-0 faces, and it stays 1e9 when rows is
		// null or no face is in row 0.
		for (int f = 0; f < selected.length; ++f)
			if (selected[f])
				for (int vi : new int[] { model.faceVertexA[f], model.faceVertexB[f], model.faceVertexC[f] })
				{
					minY = Math.min(minY, model.vertexY[vi]);
					maxY = Math.max(maxY, model.vertexY[vi]);
					if (rows != null && nativeRow(rows[f]) == 0)
						minNative = Math.min(minNative, model.vertexY[vi]);
				}

		// Example: Y from 0 to 100 gives threshold 29 and scale 23, so vertex (46, 75) maps to (2,
		// 2). No selected faces make scale negative and a flat set makes it 0; both cases return
		// before any array is changed.
		double threshold = minY + (maxY - minY) * 0.29;
		double scale = (maxY - minY) * 0.23;
		if (scale <= 0.0)
			return;

		// New per-face arrays start at -1 in every entry; existing ones are cloned before writing,
		// which leaves other holders of the old array unchanged.
		if (model.faceTexture == null)
		{
			model.faceTexture = new short[selected.length];
			Arrays.fill(model.faceTexture, (short) -1);
		}
		else
			model.faceTexture = model.faceTexture.clone();

		if (model.faceTextureIndex == null)
		{
			model.faceTextureIndex = new byte[selected.length];
			Arrays.fill(model.faceTextureIndex, (byte) -1);
		}
		else
			model.faceTextureIndex = model.faceTextureIndex.clone();

		model.faceColour = model.faceColour.clone();
		int first = -1;
		for (int f = 0; f < selected.length; ++f)
		{
			if (!selected[f])
				continue;

			int a = model.faceVertexA[f], b = model.faceVertexB[f], c = model.faceVertexC[f];
			double avg = (model.vertexY[a] + model.vertexY[b] + model.vertexY[c]) / 3.0;
			int row = rows == null ? -1 : nativeRow(rows[f]);

			//	Faces outside the recognised rows get a plain colour instead of cloth.
			if (rows != null
				&& (row < 0 || row >= 12) && (row != 12 || !(avg < minNative)))
			{
				// Rows 0 to 11 get cloth, and row 12 gets it only when its average Y is below
				// minNative; other faces take this fixed colour and no new tile id.
				model.faceColour[f] = (short) -24_168;
				continue;
			}

			double[] p = new double[6];
			int k = 0;
			for (int vi : new int[] { a, b, c })
			{
				p[k++] = model.vertexX[vi] / scale;
				p[k++] = (model.vertexY[vi] - threshold) / scale;
			}

			model.faceTexture[f] = (short) register(p);
			// Every cloth face gets index -1 except the first, whose entry the slot added below
			// replaces.
			model.faceTextureIndex[f] = -1;
			if (first < 0)
				first = f;
		}

		if (first >= 0)
		{
			//	Add one texture mapping built from the first cloth face.
			int slot = model.textureCount;
			if (slot >= 255)
				throw new IllegalStateException("No mapping slot");

			model.textureType = model.textureType == null ? new byte[slot + 1] : Arrays.copyOf(model.textureType, slot + 1);
			model.textureVertexA = model.textureVertexA == null ? new short[slot + 1] : Arrays.copyOf(model.textureVertexA, slot + 1);
			model.textureVertexB = model.textureVertexB == null ? new short[slot + 1] : Arrays.copyOf(model.textureVertexB, slot + 1);
			model.textureVertexC = model.textureVertexC == null ? new short[slot + 1] : Arrays.copyOf(model.textureVertexC, slot + 1);
			model.textureType[slot] = 0;
			model.textureVertexA[slot] = (short) model.faceVertexA[first];
			model.textureVertexB[slot] = (short) model.faceVertexB[first];
			model.textureVertexC[slot] = (short) model.faceVertexC[first];
			model.faceTextureIndex[first] = (byte) slot;
			model.textureCount = slot + 1;
		}
	}

	static void apply(ModelData model, byte[] faceFlags, short[] rows)
	{
		//	Merge rather than stack, so repeated model building cannot create a
		//	chain of wrappers.
		boolean[] selected = new boolean[faceFlags.length];
		for (int i = 0; i < selected.length; ++i)
			selected[i] = faceFlags[i] != 0;

		StaticTieDyeKit kit = Rasterizer.tileSource instanceof StaticTieDyeKit
			? (StaticTieDyeKit) Rasterizer.tileSource
			: new StaticTieDyeKit(Rasterizer.tileSource);

		// Kit25Colours passes the face colours of a model built without masks as rows; its icon
		// method passes null, so every flagged face gets cloth.
		kit.prepare(model, selected, rows);
		Rasterizer.tileSource = kit;
	}

	public static void triangle(int ya, int yb, int yc, int xa, int xb, int xc, int la, int lb, int lc,
		int p0x, int p1x, int p2x, int p0y, int p1y, int p2y, int p0z, int p1z, int p2z, int tile)
	{
		//	Cloth tiles spread the three reference points apart, then halve them
		//	until the cross products stay within 120000.
		if (owns(tile))
		{
			// Example: x values 10, 20 and 30 become -10, 30 and 70; y and z are transformed the
			// same way.
			int q0x = 4 * p0x - p1x - p2x;
			int q1x = 3 * p1x - p2x;
			int q2x = 3 * p2x - p1x;
			p0x = q0x; p1x = q1x; p2x = q2x;
			int q0y = 4 * p0y - p1y - p2y;
			int q1y = 3 * p1y - p2y;
			int q2y = 3 * p2y - p1y;
			p0y = q0y; p1y = q1y; p2y = q2y;
			int q0z = 4 * p0z - p1z - p2z;
			int q1z = 3 * p1z - p2z;
			int q2z = 3 * p2z - p1z;
			p0z = q0z; p1z = q1z; p2z = q2z;

			// Long products keep each term from overflowing int. Each halving truncates toward
			// zero and scales all nine values together, so the loop ends once the terms are within
			// the limit or every value is zero.
			while (Math.abs((long) (p2x - p0x) * p0y - (long) (p2y - p0y) * p0x) > 120_000
				|| Math.abs((long) (p0x - p1x) * p0y - (long) (p0y - p1y) * p0x) > 120_000
				|| Math.abs((long) (p0y - p1y) * (p2x - p0x) - (long) (p0x - p1x) * (p2y - p0y)) > 120_000)
			{
				p0x /= 2; p1x /= 2; p2x /= 2;
				p0y /= 2; p1y /= 2; p2y /= 2;
				p0z /= 2; p1z /= 2; p2z /= 2;
			}
		}

		Rasterizer.drawTriangle(ya, yb, yc, xa, xb, xc, la, lb, lc, p0x, p1x, p2x, p0y, p1y, p2y, p0z, p1z, p2z, tile);
	}
}
