import java.util.Arrays;
import java.util.WeakHashMap;

public final class Kit25Colours
{
	private static boolean fabricDraw;

	/// Must be called once at the start of an actor model build.
	public static void beginDraw(LitModel lightedModel)
	{
		// Stored in a static, so textureDepth answers for whichever model began drawing last; a
		// build must call this before any textureDepth call for that model.
		fabricDraw = StaticTieDyeKit.usesCloth(lightedModel);
	}

	/// Exposes a distinct texture face to a pass that samples flat colours.
	public static int textureDepth(int plain, int cloth)
	{
		return fabricDraw ? cloth : plain;
	}

	/// Lifts the shading of cloth faces.
	public static LitModel finishLighting(LitModel lightedModel)
	{
		return StaticTieDyeKit.softenShadows(lightedModel);
	}

	/// Adds the three developer kits to the client-side kit catalogue.
	public static void catalogue()
	{
		//	Kits 25 and 27 use the cycling colour generator; kit 26 has
		//	a single static tie-dye material.
		if (KitCatalogue.kits.length != 25 || KitCatalogue.kitIcons.length != 25)
			throw new IllegalStateException("Unexpected kit catalogue");

		KitCatalogue.kits = Arrays.copyOf(KitCatalogue.kits, 28);
		KitCatalogue.kitIcons = Arrays.copyOf(KitCatalogue.kitIcons, 28);

		for (int index = 25; index <= 27; ++index)
		{
			Kit kit = new Kit(-1, -1, true, -1L, "000000000000000cf08103060c00f30000000000cf003060c081030cf00000000");
			kit.index = index;
			KitCatalogue.kits[index] = kit;
			KitCatalogue.kitIcons[index] = kit;
		}
	}

	//	Weak keys let the paint state go away together with its model.
	private static final WeakHashMap<ModelData, Paint> models = new WeakHashMap<>();
	private static final WeakHashMap<Actor, Integer> iconPhases = new WeakHashMap<>();

	static final class Paint
	{
		final byte[] regions; // 1 = colour A, 2 = colour B, 0 = keep original colour.
		final int kit;
		int phase = -1;
		Paint(byte[] regions, ModelData model, int kit)
		{
			this.regions = regions;
			this.kit = kit;
		}
	}

	/// Current animation phase; one phase advances every 100 ms.
	static int phase()
	{
		// Wraps every 64 phases, which is 6.4 seconds per full cycle, matching the 6-bit hue in
		// colour().
		return (int) ((System.currentTimeMillis() / 100) % 64);
	}

	/// Packs a cycling HSL colour; the alternate one is half a cycle ahead and lighter.
	static int colour(int hue, boolean alt)
	{
		// Masking keeps the hue in 0..63, the 6 bits above the type and lightness fields. For
		// example, hue 40 with alt gives (40 + 32) & 63 = 8.
		hue = (hue + (alt ? 32 : 0)) & 63;
		// For example, hue 10 packs as 10240 | 896 | 48 = 11184, and with alt as (42 << 10) | 896
		// | 72 = 43976.
		return (hue << 10) | (7 << 7) | (alt ? 72 : 48);
	}

	/// Builds a kit model; for kits 25-27 it finds the faces that follow the two colour arguments.
	public static ModelData model(boolean first, int x, int y, int primary, boolean[][] maskA, int count, boolean[][] maskB, byte scale, int level, boolean second, int secondary, int kitId)
	{
		ModelData model = ModelBuilder.create(first, x, y, primary, maskA, count, maskB, scale, level, second, secondary);
		if (kitId != 25 && kitId != 26 && kitId != 27)
			return model;

		// Two extra builds that differ only in the low bit of one argument; a face whose colour
		// differs from the base build is taken to follow that argument.
		ModelData modelA = ModelBuilder.create(first, x, y, primary ^ 1, maskA, count, maskB, scale, level, second, secondary);
		ModelData modelB = ModelBuilder.create(first, x, y, primary, maskA, count, maskB, scale, level, second, secondary ^ 1);

		boolean dynamic = false;
		byte[] faceFlags = new byte[model.faceColour.length];
		for (int i = 0; i < faceFlags.length; ++i)
		{
			if (model.faceColour[i] != modelA.faceColour[i])
				faceFlags[i] = 1;
			// Runs after the first check, so a face that follows both arguments ends up as 2.
			if (model.faceColour[i] != modelB.faceColour[i])
				faceFlags[i] = 2;
			dynamic |= faceFlags[i] != 0;
		}

		// Kit models with no colour-dependent faces are returned unchanged and are not tracked.
		if (!dynamic)
			return model;

		if (kitId == 26)
		{
			//	Kit 26 maps a static cloth texture over the marked faces.
			StaticTieDyeKit.apply(model, faceFlags,
				ModelBuilder.create(first, x, y, primary, null, count, null, scale, level, second, secondary).faceColour);
			return model;
		}

		// Cloned before painting, so the colour array shared with the builder's result is never
		// written.
		model.faceColour = model.faceColour.clone();
		models.put(model, new Paint(faceFlags, model, kitId));
		// Paints the current phase at once; the -1 phase in Paint guarantees this first call
		// repaints.
		update(model);
		return model;
	}

	/// Repaints a model for the current phase.
	public static boolean update(ModelData model)
	{
		StaticTieDyeKit.smoothLighting(model);

		return updateAt(model, phase());
	}

	static boolean updateAt(ModelData model, int phase)
	{
		Paint paint = models.get(model);
		// Untracked models and models already painted for this phase are left alone, so refresh
		// only pushes real changes.
		if (paint == null || paint.phase == phase)
			return false;

		// Kit 27 keeps a fixed primary colour and cycles only the secondary one.
		short primary = (short) (paint.kit == 27 ? 0x0004 : colour(phase, false));
		short secondary = (short) colour(phase, true);
		for (int i = 0; i < paint.regions.length; ++i)
		{
			if (paint.regions[i] == 1)
				model.faceColour[i] = primary;
			else if (paint.regions[i] == 2)
				model.faceColour[i] = secondary;
		}

		paint.phase = phase;
		return true;
	}

	/// Repaints a retained model and hands it to the renderer when it changed.
	public static void refresh(ModelRenderer renderer, ModelData model)
	{
		if (update(model))
			renderer.setScene(model, (byte) -90);
	}

	/// Returns true when an animated actor needs a freshly built icon model.
	public static boolean iconChanged(Actor actor)
	{
		if (actor.identityKit.index != 25 && actor.identityKit.index != 27)
			return false;

		int phase = phase();
		// Records the phase per actor, so the first call for an actor always reports a change.
		Integer previous = iconPhases.put(actor, phase);
		return previous == null || previous.intValue() != phase;
	}

	/// Drops the cached icon model when the animation phase changed.
	public static LitModel iconCache(LitModel lightedModel, Actor actor)
	{
		// Returning null forces the caller to rebuild the icon model.
		return iconChanged(actor) ? null : lightedModel;
	}

	/// Builds an icon model for the current animation phase.
	public static ModelData icon(int kitId, int hue, boolean flag, int colour)
	{
		if (kitId == 26)
		{
			ModelData model = IconModelBuilder.create(kitId, hue, flag, colour);
			ModelData modelB = IconModelBuilder.create(kitId, hue ^ 1, flag, colour ^ 1);
			byte[] faceFlags = new byte[model.faceColour.length];
			for (int i = 0; i < faceFlags.length; ++i)
				if (model.faceColour[i] != modelB.faceColour[i])
					faceFlags[i] = 1;

			StaticTieDyeKit.apply(model, faceFlags, null);
			return model;
		}

		if (kitId == 25 || kitId == 27)
		{
			int phase = phase();
			// The phase colours replace the caller's colour and hue for the animated kits.
			colour = (kitId == 27) ? 0x0004 : colour(phase, false);
			hue = colour(phase, true);
		}

		return IconModelBuilder.create(kitId, hue, flag, colour);
	}

	/// Replaces the tooltip of the developer-only kits.
	public static String tooltip(String text, Actor actor)
	{
		return (actor.identityKit.index == 25 || actor.identityKit.index == 26 || actor.identityKit.index == 27)
			? "This kit is available to you because you are the developer."
			: text;
	}
}
