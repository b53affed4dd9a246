/**
 * Holds a triangle mesh as parallel per-vertex, per-face and per-texture arrays, filled in one of
 * three ways: by decoding one of two packed byte layouts, by merging several meshes into one, or
 * by copying another instance with chosen arrays shared. Decoding reads a fixed-size footer of
 * counts, flags and section sizes, works out where each section starts, and then walks the
 * sections with several cursors over the same bytes at once. In the decoders, optional arrays stay
 * null when their flag is clear or no face uses them, so readers must test for null. After
 * building, buildGroups turns vertex labels and face priorities into index lists and drops the
 * per-item arrays. computeNormals fills the normals once, and createModel or createLitModel passes
 * this data to a new LightedModel.
 */
final class ModelData extends ModelBase {

	int textureCount;
	/**
	 * Kind of each texture entry, 0 to 3; the layout without the trailing marker sets every entry
	 * to 0, and only types 1 to 3 fill the parameter arrays below.
	 */
	byte[] textureType;
	/**
	 * Per-vertex label, an unsigned byte when decoded; buildGroups turns it into vertexGroups and
	 * then sets it to null.
	 */
	private int[] vertexLabel;
	/**
	 * Per-face priority, an unsigned byte when decoded; buildGroups turns it into priorityGroups
	 * and then sets it to null.
	 */
	private int[] facePriority;
	/**
	 * For each label value, the indices of the vertices carrying it, in ascending vertex order.
	 */
	int[][] vertexGroups;
	int[][] priorityGroups;
	/**
	 * After decoding, one past the highest vertex index any face uses; in a merged model, the
	 * vertex count before texture-only vertices are added. computeNormals allocates this many
	 * normals.
	 */
	int groupCount;
	/**
	 * Alpha that applies to every face while faceAlpha is null.
	 */
	private byte defaultFaceAlpha;
	byte[] faceInfo;
	byte[] faceLightMode;
	/**
	 * Face normals for faces whose light mode is 1, allocated by computeNormals the first time
	 * such a face is met.
	 */
	FaceLight[] faceLights;
	byte[] faceAlpha;
	/**
	 * Index into the texture arrays for each face, or -1 for none; read with & 255, -1 becomes
	 * 255.
	 */
	byte[] faceTextureIndex;
	/**
	 * Texture id per face, -1 when the face is plainly coloured.
	 */
	short[] faceTexture;
	/**
	 * Set only by the merging constructor: bit i marks a face taken from the model at index i.
	 */
	short[] faceSetMask;
	short[] faceColour;
	VertexNormal[] vertexNormals;
	int[] faceVertexC;
	int[] faceVertexB;
	int[] faceVertexA;
	int faceCount = 0;
	private byte[] textureModeB;
	private byte[] textureParamC;
	short[] textureVertexA;
	short[] textureVertexB;
	short[] textureVertexC;
	private short[] textureParamA;
	private short[] textureParamB;
	private short[] textureParamD;
	private byte[] textureExtraA;
	private byte[] textureExtraB;
	private byte[] textureMode;
	int vertexCount;
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	VertexNormal[] normalsCopy;
	/**
	 * Set only by the merging constructor: bit i marks a vertex used by the model at index i, and
	 * a vertex shared by several models carries several bits.
	 */
	short[] vertexSetMask;


	/**
	 * Returns the index in this model of a vertex with the same coordinates as the source vertex,
	 * appending a new one if none matches. The caller must have sized the vertex, mask and label
	 * arrays for every vertex that could be appended.
	 */
	private final int findOrAddVertex(ModelData source, int index, short mask) {
		int x = source.vertexX[index];
		int y = source.vertexY[index];
		int z = source.vertexZ[index];
		// Linear scan, so the cost grows with the vertices already added; only an exact x, y and z
		// match counts as the same vertex.
		for (int slot = 0; slot < vertexCount; slot++) {
			if (x == vertexX[slot] && y == vertexY[slot] && z == vertexZ[slot]) {
				// A vertex reused by another model keeps its earlier bits and gains this mask.
				vertexSetMask[slot] |= mask;
				return slot;
			}
		}
		vertexX[vertexCount] = x;
		vertexY[vertexCount] = y;
		vertexZ[vertexCount] = z;
		vertexSetMask[vertexCount] = mask;
		// When the source has no labels, the new vertex keeps the label 0 already in the array.
		if (source.vertexLabel != null) {
			vertexLabel[vertexCount] = source.vertexLabel[index];
		}
		return vertexCount++;
	}


	/**
	 * Returns null when the loader yields no bytes; otherwise the private constructor picks the
	 * layout from the last two bytes and decodes it.
	 */
	static final ModelData load(ResourceLoader loader, String group, String file) {
		byte[] data = loader.loadFile(file, group, 28);
		if (data == null) {
			return null;
		}
		return new ModelData(data);
	}

	/**
	 * Decodes the layout without the trailing marker: every texture entry is type 0, and one
	 * optional face-type byte per face holds both the light mode and the texture flags.
	 */
	private final void decodeNewFormat(byte[] bytes) {
		boolean hasLightMode = false;
		boolean hasFaceTexture = false;
		ByteStream head = new ByteStream(bytes);
		ByteStream x = new ByteStream(bytes);
		ByteStream y = new ByteStream(bytes);
		ByteStream z = new ByteStream(bytes);
		ByteStream auxS = new ByteStream(bytes);
		// The footer is 18 bytes: two shorts for the counts, six flag bytes and four section sizes
		// as shorts (2 + 2 + 6 + 8).
		head.position = bytes.length - 18;
		int vertexCount = head.readUnsignedShort((byte) 81);
		int faceCount = head.readUnsignedShort((byte) 81);
		int textureCount = head.readUnsignedByte((byte) -123);
		int faceTypeFlag = head.readUnsignedByte((byte) -118);
		// An alphaMode of 255 means a per-face alpha section follows; any other value becomes the
		// alpha for every face.
		int alphaMode = head.readUnsignedByte((byte) -122);
		int faceInfoFlag = head.readUnsignedByte((byte) -126);
		int priorityFlag = head.readUnsignedByte((byte) -110);
		int labelFlag = head.readUnsignedByte((byte) -124);
		int xSize = head.readUnsignedShort((byte) 81);
		int ySize = head.readUnsignedShort((byte) 81);
		int zSize = head.readUnsignedShort((byte) 81);
		int indexDataSize = head.readUnsignedShort((byte) 81);
		// Optional sections take space only when their flag is set. For example, with 10 vertices,
		// 20 faces, alphaMode 255 and priorityFlag 0, the vertex flags start at 0, the strip types at
		// 10 and the alphas at 30, and the priority and face type sections both fall at 50.
		int base = 0;
		int vertexFlagsPos = base;
		base += vertexCount;
		int indexTypePos = base;
		base += faceCount;
		int alphaPos = base;
		if (alphaMode == 255) {
			base += faceCount;
		}
		int priorityPos = base;
		if (priorityFlag == 1) {
			base += faceCount;
		}
		int faceTypePos = base;
		if (faceTypeFlag == 1) {
			base += faceCount;
		}
		int labelPos = base;
		if (labelFlag == 1) {
			base += vertexCount;
		}
		int faceInfoPos = base;
		if (faceInfoFlag == 1) {
			base += faceCount;
		}
		// The index section takes its length from the footer rather than from the counts.
		int indexPos = base;
		base += indexDataSize;
		int colourPos = base;
		// Colours take two bytes per face, and each texture entry is three unsigned shorts, so six
		// bytes.
		base += faceCount * 2;
		int texturePos = base;
		base += textureCount * 6;
		int xPos = base;
		base += xSize;
		int yPos = base;
		base += ySize;
		int zPos = base;
		base += zSize;
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.textureCount = textureCount;
		this.vertexX = new int[vertexCount];
		this.vertexY = new int[vertexCount];
		this.vertexZ = new int[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (textureCount > 0) {
			this.textureType = new byte[textureCount];
			this.textureVertexA = new short[textureCount];
			this.textureVertexB = new short[textureCount];
			this.textureVertexC = new short[textureCount];
		}
		if (labelFlag == 1) {
			this.vertexLabel = new int[vertexCount];
		}
		if (faceTypeFlag == 1) {
			this.faceLightMode = new byte[faceCount];
			this.faceTextureIndex = new byte[faceCount];
			this.faceTexture = new short[faceCount];
		}
		if (alphaMode == 255) {
			this.faceAlpha = new byte[faceCount];
		} else {
			this.defaultFaceAlpha = (byte) alphaMode;
		}
		if (faceInfoFlag == 1) {
			this.faceInfo = new byte[faceCount];
		}
		if (priorityFlag == 1) {
			this.facePriority = new int[faceCount];
		}
		this.faceColour = new short[faceCount];
		// Five cursors move in step through separate sections: head over the vertex flags, x, y
		// and z over their delta sections, auxS over the labels.
		head.position = vertexFlagsPos;
		x.position = xPos;
		y.position = yPos;
		z.position = zPos;
		auxS.position = labelPos;
		int vertexOffsetX = 0;
		int vertexOffsetY = 0;
		int vertexOffsetZ = 0;
		// Coordinates are deltas from the previous vertex, and flag bits 1, 2 and 4 say whether a
		// delta is stored for x, y and z. For example, flags 1 with x delta 5 and then flags 0
		// give x = 5 for both vertices.
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlag = head.readUnsignedByte((byte) -126);
			int dx = 0;
			if ((vertexFlag & 1) != 0) {
				dx = x.readSmart(1);
			}
			int dy = 0;
			if ((vertexFlag & 2) != 0) {
				dy = y.readSmart(-10);
			}
			int dz = 0;
			if ((vertexFlag & 4) != 0) {
				dz = z.readSmart(29);
			}
			this.vertexX[vertex] = vertexOffsetX + dx;
			this.vertexY[vertex] = vertexOffsetY + dy;
			this.vertexZ[vertex] = vertexOffsetZ + dz;
			vertexOffsetX = this.vertexX[vertex];
			vertexOffsetY = this.vertexY[vertex];
			vertexOffsetZ = this.vertexZ[vertex];
			if (labelFlag == 1) {
				this.vertexLabel[vertex] = auxS.readUnsignedByte((byte) -122);
			}
		}
		// The cursors are re-pointed for the per-face pass; head now reads colours, x face types,
		// y alphas, z face info and auxS priorities.
		head.position = colourPos;
		x.position = faceTypePos;
		y.position = alphaPos;
		z.position = faceInfoPos;
		auxS.position = priorityPos;
		for (int face = 0; face < faceCount; face++) {
			this.faceColour[face] = (short) head.readUnsignedShort((byte) 81);
			if (faceTypeFlag == 1) {
				int faceType = x.readUnsignedByte((byte) -108);
				// Bit 0 of the face type selects light mode 1; hasLightMode records whether any
				// face uses it, so the array can be dropped at the end.
				if ((faceType & 1) == 1) {
					this.faceLightMode[face] = 1;
					hasLightMode = true;
				} else {
					this.faceLightMode[face] = 0;
				}
				if ((faceType & 2) == 2) {
					// With bit 1 set, bits 2 to 7 give the texture entry, so a face type of 7
					// means light mode 1, textured, entry 1. The colour value moves to faceTexture
					// and the colour becomes 127.
					this.faceTextureIndex[face] = (byte) (faceType >> 2);
					this.faceTexture[face] = this.faceColour[face];
					this.faceColour[face] = 127;
					// A stored colour of 0xFFFF becomes -1 as a short and does not count as a
					// texture.
					if (this.faceTexture[face] != -1) {
						hasFaceTexture = true;
					}
				} else {
					this.faceTextureIndex[face] = -1;
					this.faceTexture[face] = -1;
				}
			}
			if (alphaMode == 255) {
				this.faceAlpha[face] = y.readSignedByte((byte) -81);
			}
			if (faceInfoFlag == 1) {
				this.faceInfo[face] = z.readSignedByte((byte) -70);
			}
			if (priorityFlag == 1) {
				this.facePriority[face] = auxS.readUnsignedByte((byte) -106);
			}
		}
		// Starting at -1 makes groupCount end at 0 when there are no faces.
		this.groupCount = -1;
		head.position = indexPos;
		x.position = indexTypePos;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int accumulator = 0;
		// Faces form a strip: each type reuses vertices from the previous face, and every new
		// index is a delta added to the accumulator, which holds the last C. A type outside 1 to 4
		// reads nothing and leaves that face's indices at 0.
		for (int face = 0; face < faceCount; face++) {
			int type = x.readUnsignedByte((byte) -112);
			// Type 1 reads three fresh indices. For example, deltas 3, 1 and 1 from accumulator 0
			// give the face (3, 4, 5), and the accumulator becomes 5.
			if (type == 1) {
				vertexA = head.readSmart(29) + accumulator;
				vertexB = vertexA + head.readSmart(1);
				vertexC = vertexB + head.readSmart(-124);
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexA > this.groupCount) {
					this.groupCount = vertexA;
				}
				if (vertexB > this.groupCount) {
					this.groupCount = vertexB;
				}
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			// Type 2 keeps A, moves the old C into B and reads a new C. After (3, 4, 5), delta 1
			// gives (3, 5, 6).
			if (type == 2) {
				vertexB = vertexC;
				vertexC = head.readSmart(-110) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			// Type 3 keeps B, moves the old C into A and reads a new C. After (3, 5, 6), delta 1
			// gives (6, 5, 7).
			if (type == 3) {
				vertexA = vertexC;
				vertexC = head.readSmart(15) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			// Type 4 swaps A and B and reads a new C. After (6, 5, 7), delta 1 gives (5, 6, 8).
			if (type == 4) {
				int tmp = vertexA;
				vertexA = vertexB;
				vertexB = tmp;
				vertexC = head.readSmart(-113) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
		}
		// groupCount becomes the highest index plus one, so it can size per-vertex arrays such as
		// vertexNormals.
		this.groupCount++;
		head.position = texturePos;
		// This layout has only one texture kind, so each entry is just its three vertex indices.
		for (int texture = 0; texture < textureCount; texture++) {
			this.textureType[texture] = 0;
			this.textureVertexA[texture] = (short) head.readUnsignedShort((byte) 81);
			this.textureVertexB[texture] = (short) head.readUnsignedShort((byte) 81);
			this.textureVertexC[texture] = (short) head.readUnsignedShort((byte) 81);
		}
		// A face whose texture entry uses exactly the face's own three vertices needs no entry, so
		// its index becomes -1. If that clears every textured face, the whole array becomes null.
		if (this.faceTextureIndex != null) {
			boolean hasUnresolved = false;
			for (int face = 0; face < faceCount; face++) {
				int idx = this.faceTextureIndex[face] & 255;
				if (idx != 255) {
					// The & 0xffff reads the stored shorts as unsigned, so indices up to 65535
					// compare correctly with the int face indices.
					if ((this.textureVertexA[idx] & 0xffff) == this.faceVertexA[face] && (this.textureVertexB[idx] & 0xffff) == this.faceVertexB[face] && (this.textureVertexC[idx] & 0xffff) == this.faceVertexC[face]) {
						this.faceTextureIndex[face] = -1;
					} else {
						hasUnresolved = true;
					}
				}
			}
			if (!hasUnresolved) {
				this.faceTextureIndex = null;
			}
		}
		// The light mode and texture arrays are dropped when no face used them, which lets later
		// code test for null instead of scanning.
		if (!hasFaceTexture) {
			this.faceTexture = null;
		}
		if (!hasLightMode) {
			this.faceLightMode = null;
		}
	}

	/**
	 * Calls Kit25Colours.update on this data first, then passes the new LightedModel through
	 * Kit25Colours.finishLighting and casts the result back.
	 */
	final LightedModel createLitModel(int ambient, int contrast, int lightSourceX, int lightSourceY, int lightSourceZ) {
		Kit25Colours.update(this);
		return (LightedModel) Kit25Colours.finishLighting(new LightedModel(this, ambient, contrast, lightSourceX, lightSourceY, lightSourceZ));
	}

	/**
	 * Does nothing if normals already exist, so data changed after the first call does not update
	 * them. Each face adds its unit-scaled normal to its three vertices, or stores it as a face
	 * normal, depending on the light mode.
	 */
	final void computeNormals() {
		if (this.vertexNormals != null) {
			return;
		}
		this.vertexNormals = new VertexNormal[this.groupCount];
		for (int vertex = 0; vertex < this.groupCount; vertex++) {
			this.vertexNormals[vertex] = new VertexNormal();
		}
		for (int face = 0; face < this.faceCount; face++) {
			int a = this.faceVertexA[face];
			int b = this.faceVertexB[face];
			int c = this.faceVertexC[face];
			int ux = this.vertexX[b] - this.vertexX[a];
			int uy = this.vertexY[b] - this.vertexY[a];
			int uz = this.vertexZ[b] - this.vertexZ[a];
			int vx = this.vertexX[c] - this.vertexX[a];
			int vy = this.vertexY[c] - this.vertexY[a];
			int vz = this.vertexZ[c] - this.vertexZ[a];
			// The normal is the cross product (B - A) x (C - A); its sign follows the order of the
			// face's vertices.
			int nx = uy * vz - vy * uz;
			int ny = uz * vx - vz * ux;
			int nz = ux * vy - vx * uy;
			// Halving until every component lies within ±8192 keeps the sum of squares at or below
			// 3 * 8192² = 201,326,592, inside int range.
			while (nx > 8192 || ny > 8192 || nz > 8192 || nx < -8192 || ny < -8192 || nz < -8192) {
				nx >>= 1;
				ny >>= 1;
				nz >>= 1;
			}
			int len = (int) Math.sqrt(nx * nx + ny * ny + nz * nz);
			// A degenerate face has length 0; using 1 avoids division by zero and yields a zero
			// normal.
			if (len <= 0) {
				len = 1;
			}
			// Components are scaled to length 256. For example, B - A = (10, 0, 0) and C - A = (0,
			// 10, 0) give (0, 0, 100), length 100, scaled to (0, 0, 256).
			int xn = nx * 256 / len;
			int yn = ny * 256 / len;
			int zn = nz * 256 / len;
			byte lightMode;
			if (this.faceLightMode == null) {
				lightMode = 0;
			} else {
				lightMode = this.faceLightMode[face];
			}
			// Mode 0 sums into each vertex and counts the faces, so the shading code can average.
			// Mode 1 keeps a separate normal per face, and any other mode stores nothing.
			if (lightMode == 0) {
				VertexNormal normalA = this.vertexNormals[a];
				normalA.x += xn;
				normalA.y += yn;
				normalA.z += zn;
				normalA.count++;
				VertexNormal normalB = this.vertexNormals[b];
				normalB.x += xn;
				normalB.y += yn;
				normalB.z += zn;
				normalB.count++;
				VertexNormal normalC = this.vertexNormals[c];
				normalC.x += xn;
				normalC.y += yn;
				normalC.z += zn;
				normalC.count++;
			} else if (lightMode == 1) {
				if (this.faceLights == null) {
					this.faceLights = new FaceLight[this.faceCount];
				}
				FaceLight faceNormal = this.faceLights[face] = new FaceLight();
				faceNormal.x = xn;
				faceNormal.y = yn;
				faceNormal.z = zn;
			}
		}
	}

	/**
	 * Decodes the layout that ends with two 0xFF bytes. It starts with a texture-type table, keeps
	 * light mode and texture ids in their own sections, and supports texture types 1 to 3 with
	 * extra parameters.
	 */
	private final void decodeOldFormat(byte[] bytes) {
		ByteStream head = new ByteStream(bytes);
		ByteStream x = new ByteStream(bytes);
		ByteStream y = new ByteStream(bytes);
		ByteStream z = new ByteStream(bytes);
		ByteStream auxS = new ByteStream(bytes);
		ByteStream textureS = new ByteStream(bytes);
		ByteStream indexS = new ByteStream(bytes);
		// The footer holds 21 bytes of counts, flags and sizes (2 + 2 + 7 flag bytes + 5 shorts)
		// just before the two marker bytes.
		head.position = bytes.length - 23;
		int vertexCount = head.readUnsignedShort((byte) 81);
		int faceCount = head.readUnsignedShort((byte) 81);
		int textureCount = head.readUnsignedByte((byte) -118);
		int flagByte = head.readUnsignedByte((byte) -120);
		boolean hasLightMode = (flagByte & 1) == 1;
		// This bit only decides, at the end, whether two trailing tables are stepped over; the
		// face texture arrays follow faceTextureFlag instead.
		boolean hasFaceTexture = (flagByte & 2) == 2;
		int alphaMode = head.readUnsignedByte((byte) -121);
		int faceInfoFlag = head.readUnsignedByte((byte) -126);
		int priorityFlag = head.readUnsignedByte((byte) -112);
		int faceTextureFlag = head.readUnsignedByte((byte) -114);
		int labelFlag = head.readUnsignedByte((byte) -128);
		int xSize = head.readUnsignedShort((byte) 81);
		int ySize = head.readUnsignedShort((byte) 81);
		int zSize = head.readUnsignedShort((byte) 81);
		int indexDataSize = head.readUnsignedShort((byte) 81);
		int textureIndexSize = head.readUnsignedShort((byte) 81);
		int base = 0;
		int plainTextures = 0;
		int texturedTextures = 0;
		int extraTextures = 0;
		// The type table starts at offset 0, and the counts decide the texture section sizes.
		// Types [0, 1, 2] give one plain, two parameterised and one extra entry.
		if (textureCount > 0) {
			this.textureType = new byte[textureCount];
			head.position = base;
			for (int i = 0; i < textureCount; i++) {
				byte typ = this.textureType[i] = head.readSignedByte((byte) -114);
				if (typ == 0) {
					plainTextures++;
				}
				if (typ >= 1 && typ <= 3) {
					texturedTextures++;
				}
				if (typ == 2) {
					extraTextures++;
				}
			}
			base += textureCount;
		}
		int vertexFlagsPos = base;
		base += vertexCount;
		// Unlike the other layout, light mode has its own section, placed before the index-type
		// bytes.
		int lightModePos = base;
		if (hasLightMode) {
			base += faceCount;
		}
		int indexTypePos = base;
		base += faceCount;
		int alphaPos = base;
		if (alphaMode == 255) {
			base += faceCount;
		}
		int priorityPos = base;
		if (priorityFlag == 1) {
			base += faceCount;
		}
		int labelPos = base;
		if (labelFlag == 1) {
			base += vertexCount;
		}
		int faceInfoPos = base;
		if (faceInfoFlag == 1) {
			base += faceCount;
		}
		int indexPos = base;
		base += indexDataSize;
		int faceTexturePos = base;
		if (faceTextureFlag == 1) {
			base += faceCount * 2;
		}
		int faceTextureIndexPos = base;
		base += textureIndexSize;
		int colourPos = base;
		base += faceCount * 2;
		int xPos = base;
		base += xSize;
		int yPos = base;
		base += ySize;
		int zPos = base;
		base += zSize;
		// Plain entries take six bytes of vertex indices, and parameterised entries take six bytes
		// of indices plus six bytes of parameters, each kind in its own section.
		int texturePlainPos = base;
		base += plainTextures * 6;
		int texturedVertexPos = base;
		base += texturedTextures * 6;
		int textureParamPos = base;
		base += texturedTextures * 6;
		int textureModePos = base;
		base += texturedTextures;
		int textureModeBPos = base;
		base += texturedTextures;
		// One byte for each parameterised entry, plus two more for each type-2 entry. Types [0, 1,
		// 2] give 2 + 2 = 4 bytes.
		int textureParamCPos = base;
		base += texturedTextures + extraTextures * 2;
		int trailingTablesPos = base;
		this.vertexCount = vertexCount;
		this.faceCount = faceCount;
		this.textureCount = textureCount;
		this.vertexX = new int[vertexCount];
		this.vertexY = new int[vertexCount];
		this.vertexZ = new int[vertexCount];
		this.faceVertexA = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceVertexC = new int[faceCount];
		if (labelFlag == 1) {
			this.vertexLabel = new int[vertexCount];
		}
		if (hasLightMode) {
			this.faceLightMode = new byte[faceCount];
		}
		if (alphaMode == 255) {
			this.faceAlpha = new byte[faceCount];
		} else {
			this.defaultFaceAlpha = (byte) alphaMode;
		}
		if (faceInfoFlag == 1) {
			this.faceInfo = new byte[faceCount];
		}
		if (priorityFlag == 1) {
			this.facePriority = new int[faceCount];
		}
		if (faceTextureFlag == 1) {
			this.faceTexture = new short[faceCount];
		}
		// Texture indexes exist only when faces carry texture ids and the model has texture
		// entries. This also ensures faceTexture is non-null wherever faceTextureIndex is read
		// below.
		if (faceTextureFlag == 1 && textureCount > 0) {
			this.faceTextureIndex = new byte[faceCount];
		}
		this.faceColour = new short[faceCount];
		if (textureCount > 0) {
			this.textureVertexA = new short[textureCount];
			this.textureVertexB = new short[textureCount];
			this.textureVertexC = new short[textureCount];
			// The parameter arrays are indexed by texture number, so plain entries keep zeros in
			// them.
			if (texturedTextures > 0) {
				this.textureParamA = new short[textureCount];
				this.textureParamB = new short[textureCount];
				this.textureParamD = new short[textureCount];
				this.textureMode = new byte[textureCount];
				this.textureModeB = new byte[textureCount];
				this.textureParamC = new byte[textureCount];
			}
			if (extraTextures > 0) {
				this.textureExtraA = new byte[textureCount];
				this.textureExtraB = new byte[textureCount];
			}
		}
		head.position = vertexFlagsPos;
		x.position = xPos;
		y.position = yPos;
		z.position = zPos;
		auxS.position = labelPos;
		int vertexOffsetX = 0;
		int vertexOffsetY = 0;
		int vertexOffsetZ = 0;
		// Vertex decoding matches the other layout: flag bits select per-axis deltas added to the
		// previous vertex.
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			int vertexFlag = head.readUnsignedByte((byte) -111);
			int dx = 0;
			if ((vertexFlag & 1) != 0) {
				dx = x.readSmart(-115);
			}
			int dy = 0;
			if ((vertexFlag & 2) != 0) {
				dy = y.readSmart(-124);
			}
			int dz = 0;
			if ((vertexFlag & 4) != 0) {
				dz = z.readSmart(57);
			}
			this.vertexX[vertex] = vertexOffsetX + dx;
			this.vertexY[vertex] = vertexOffsetY + dy;
			this.vertexZ[vertex] = vertexOffsetZ + dz;
			vertexOffsetX = this.vertexX[vertex];
			vertexOffsetY = this.vertexY[vertex];
			vertexOffsetZ = this.vertexZ[vertex];
			if (labelFlag == 1) {
				this.vertexLabel[vertex] = auxS.readUnsignedByte((byte) -112);
			}
		}
		head.position = colourPos;
		x.position = lightModePos;
		y.position = alphaPos;
		z.position = faceInfoPos;
		auxS.position = priorityPos;
		textureS.position = faceTexturePos;
		indexS.position = faceTextureIndexPos;
		for (int face = 0; face < faceCount; face++) {
			this.faceColour[face] = (short) head.readUnsignedShort((byte) 81);
			if (hasLightMode) {
				this.faceLightMode[face] = x.readSignedByte((byte) -125);
			}
			if (alphaMode == 255) {
				this.faceAlpha[face] = y.readSignedByte((byte) -120);
			}
			if (faceInfoFlag == 1) {
				this.faceInfo[face] = z.readSignedByte((byte) -96);
			}
			if (priorityFlag == 1) {
				this.facePriority[face] = auxS.readUnsignedByte((byte) -125);
			}
			if (faceTextureFlag == 1) {
				// Texture ids are stored plus one, so a stored 0 becomes -1, meaning no texture.
				this.faceTexture[face] = (short) (textureS.readUnsignedShort((byte) 81) - 1);
			}
			if (this.faceTextureIndex != null) {
				// Index bytes are stored only for textured faces, so indexS advances only for
				// those faces. A stored value of 0 also becomes -1.
				if (this.faceTexture[face] != -1) {
					this.faceTextureIndex[face] = (byte) (indexS.readUnsignedByte((byte) -108) - 1);
				} else {
					this.faceTextureIndex[face] = -1;
				}
			}
		}
		this.groupCount = -1;
		head.position = indexPos;
		x.position = indexTypePos;
		int vertexA = 0;
		int vertexB = 0;
		int vertexC = 0;
		int accumulator = 0;
		// Faces use the same strip coding as the other layout: type 1 reads three indices, and
		// types 2 to 4 reuse two vertices and read one new index.
		for (int face = 0; face < faceCount; face++) {
			int type = x.readUnsignedByte((byte) -124);
			if (type == 1) {
				vertexA = head.readSmart(-117) + accumulator;
				vertexB = vertexA + head.readSmart(60);
				vertexC = vertexB + head.readSmart(-116);
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexA > this.groupCount) {
					this.groupCount = vertexA;
				}
				if (vertexB > this.groupCount) {
					this.groupCount = vertexB;
				}
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			if (type == 2) {
				vertexB = vertexC;
				vertexC = head.readSmart(-127) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			if (type == 3) {
				vertexA = vertexC;
				vertexC = head.readSmart(-115) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
			if (type == 4) {
				int tmp = vertexA;
				vertexA = vertexB;
				vertexB = tmp;
				vertexC = head.readSmart(-123) + accumulator;
				accumulator = vertexC;
				this.faceVertexA[face] = vertexA;
				this.faceVertexB[face] = vertexB;
				this.faceVertexC[face] = vertexC;
				if (vertexC > this.groupCount) {
					this.groupCount = vertexC;
				}
			}
		}
		this.groupCount++;
		// Each texture kind reads from its own sections. head reads plain vertex indices, x
		// parameterised vertex indices, y parameters, z and auxS the two mode bytes, and textureS
		// the per-entry bytes, including type 2's extra pair.
		head.position = texturePlainPos;
		x.position = texturedVertexPos;
		y.position = textureParamPos;
		z.position = textureModePos;
		auxS.position = textureModeBPos;
		textureS.position = textureParamCPos;
		for (int texture = 0; texture < textureCount; texture++) {
			// Types outside 0 to 3 read nothing and leave their entries zero.
			int typ = this.textureType[texture] & 255;
			if (typ == 0) {
				this.textureVertexA[texture] = (short) head.readUnsignedShort((byte) 81);
				this.textureVertexB[texture] = (short) head.readUnsignedShort((byte) 81);
				this.textureVertexC[texture] = (short) head.readUnsignedShort((byte) 81);
			}
			if (typ == 1) {
				this.textureVertexA[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexB[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexC[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureParamA[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamB[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamD[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureMode[texture] = z.readSignedByte((byte) -100);
				this.textureModeB[texture] = auxS.readSignedByte((byte) -58);
				this.textureParamC[texture] = textureS.readSignedByte((byte) -48);
			}
			if (typ == 2) {
				this.textureVertexA[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexB[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexC[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureParamA[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamB[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamD[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureMode[texture] = z.readSignedByte((byte) -109);
				this.textureModeB[texture] = auxS.readSignedByte((byte) -113);
				this.textureParamC[texture] = textureS.readSignedByte((byte) -111);
				this.textureExtraA[texture] = textureS.readSignedByte((byte) -92);
				this.textureExtraB[texture] = textureS.readSignedByte((byte) -111);
			}
			if (typ == 3) {
				this.textureVertexA[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexB[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureVertexC[texture] = (short) x.readUnsignedShort((byte) 81);
				this.textureParamA[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamB[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureParamD[texture] = (short) y.readUnsignedShort((byte) 81);
				this.textureMode[texture] = z.readSignedByte((byte) -102);
				this.textureModeB[texture] = auxS.readSignedByte((byte) -102);
				this.textureParamC[texture] = textureS.readSignedByte((byte) -76);
			}
		}
		if (hasFaceTexture) {
			// two counted tables of 4-byte entries follow; they are skipped
			head.position = trailingTablesPos;
			int count = head.readUnsignedByte((byte) -111);
			if (count > 0) {
				head.position += 4 * count;
			}
			count = head.readUnsignedByte((byte) -121);
			if (count > 0) {
				head.position += 4 * count;
			}
		}
	}

	/**
	 * Buckets vertices by label and faces by priority with a counting sort, then sets the per-item
	 * arrays to null, so a second call leaves the groups unchanged. Labels [2, 0, 2] give counts
	 * [1, 0, 2] and groups [[1], [], [0, 2]].
	 */
	final void buildGroups() {
		if (this.vertexLabel != null) {
			// 256 counters cover every value an unsigned byte can hold, which is how both decoders
			// read labels and priorities.
			int[] counts = new int[256];
			int maxGroup = 0;
			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				int group = this.vertexLabel[vertex];
				counts[group]++;
				if (group > maxGroup) {
					maxGroup = group;
				}
			}
			this.vertexGroups = new int[maxGroup + 1][];
			// Once the sizes are known, the counters go back to 0 and serve as the fill position
			// for each group.
			for (int group = 0; group <= maxGroup; group++) {
				this.vertexGroups[group] = new int[counts[group]];
				counts[group] = 0;
			}
			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				int group = this.vertexLabel[vertex];
				this.vertexGroups[group][counts[group]++] = vertex;
			}
			this.vertexLabel = null;
		}
		// Same bucketing for faces by priority, which gives each priority level its face indices
		// in ascending order.
		if (this.facePriority != null) {
			int[] counts = new int[256];
			int maxPriority = 0;
			for (int face = 0; face < this.faceCount; face++) {
				int priority = this.facePriority[face];
				counts[priority]++;
				if (priority > maxPriority) {
					maxPriority = priority;
				}
			}
			this.priorityGroups = new int[maxPriority + 1][];
			for (int priority = 0; priority <= maxPriority; priority++) {
				this.priorityGroups[priority] = new int[counts[priority]];
				counts[priority] = 0;
			}
			for (int face = 0; face < this.faceCount; face++) {
				int priority = this.facePriority[face];
				this.priorityGroups[priority][counts[priority]++] = face;
			}
			this.facePriority = null;
		}
	}

	/**
	 * Builds a LightedModel straight from this data, without the Kit25Colours steps createLitModel
	 * performs.
	 */
	final ModelRenderable createModel(int ambient, int contrast, int lightSourceX, int lightSourceY, int lightSourceZ) {
		return new LightedModel(this, ambient, contrast, lightSourceX, lightSourceY, lightSourceZ);
	}

	/**
	 * The fields are reset before choosing a decoder; defaultFaceAlpha keeps 0 only if the chosen
	 * decoder finds a per-face alpha section. An array shorter than two bytes throws on the marker
	 * check.
	 */
	private ModelData(byte[] bytes) {
		this.vertexCount = 0;
		this.groupCount = 0;
		this.defaultFaceAlpha = 0;
		// a trailing 0xFF 0xFF marks the layout that starts with a texture type table
		if (bytes[bytes.length - 1] == -1 && bytes[bytes.length - 2] == -1) {
			this.decodeOldFormat(bytes);
		} else {
			this.decodeNewFormat(bytes);
		}
	}

	/**
	 * Merges the first count entries of models into one mesh and skips null entries. The first
	 * pass sums sizes and decides which optional arrays are needed; the second copies faces and
	 * merges vertices with equal coordinates; the third remaps texture entries and face texture
	 * indexes.
	 */
	ModelData(ModelData[] models, int count) {
		boolean hasLightMode = false;
		boolean hasFaceAlpha = false;
		boolean hasFaceInfo = false;
		boolean hasPriority = false;
		boolean hasFaceTexture = false;
		boolean hasFaceIndex = false;
		this.vertexCount = 0;
		this.faceCount = 0;
		this.textureCount = 0;
		// -1 means no default alpha has been seen yet. If every model lacks per-face alpha and all
		// share one default, only that default is kept; otherwise a per-face array is filled with
		// each model's values.
		this.defaultFaceAlpha = -1;
		for (int modelIndex = 0; modelIndex < count; modelIndex++) {
			ModelData model = models[modelIndex];
			if (model != null) {
				this.vertexCount += model.vertexCount;
				this.faceCount += model.faceCount;
				this.textureCount += model.textureCount;
				if (model.faceAlpha != null) {
					hasFaceAlpha = true;
				} else {
					if (this.defaultFaceAlpha == -1) {
						this.defaultFaceAlpha = model.defaultFaceAlpha;
					}
					if (this.defaultFaceAlpha != model.defaultFaceAlpha) {
						hasFaceAlpha = true;
					}
				}
				hasLightMode |= model.faceLightMode != null;
				hasFaceInfo |= model.faceInfo != null;
				hasPriority |= model.facePriority != null;
				hasFaceTexture |= model.faceTexture != null;
				hasFaceIndex |= model.faceTextureIndex != null;
			}
		}
		// Vertex arrays are sized to the total before merging, so findOrAddVertex can never run
		// out of room; merged duplicates leave unused slots at the end.
		this.vertexX = new int[this.vertexCount];
		this.vertexY = new int[this.vertexCount];
		this.vertexZ = new int[this.vertexCount];
		// Labels are always allocated here, so vertices from unlabelled models get label 0.
		this.vertexLabel = new int[this.vertexCount];
		this.vertexSetMask = new short[this.vertexCount];
		this.faceVertexA = new int[this.faceCount];
		this.faceVertexB = new int[this.faceCount];
		this.faceVertexC = new int[this.faceCount];
		if (hasLightMode) {
			this.faceLightMode = new byte[this.faceCount];
		}
		if (hasFaceAlpha) {
			this.faceAlpha = new byte[this.faceCount];
		}
		if (hasFaceInfo) {
			this.faceInfo = new byte[this.faceCount];
		}
		if (hasPriority) {
			this.facePriority = new int[this.faceCount];
		}
		if (hasFaceTexture) {
			this.faceTexture = new short[this.faceCount];
		}
		if (hasFaceIndex) {
			this.faceTextureIndex = new byte[this.faceCount];
		}
		this.faceColour = new short[this.faceCount];
		this.faceSetMask = new short[this.faceCount];
		if (this.textureCount > 0) {
			this.textureType = new byte[this.textureCount];
			this.textureVertexA = new short[this.textureCount];
			this.textureVertexB = new short[this.textureCount];
			this.textureVertexC = new short[this.textureCount];
			this.textureParamA = new short[this.textureCount];
			this.textureParamB = new short[this.textureCount];
			this.textureParamD = new short[this.textureCount];
			this.textureMode = new byte[this.textureCount];
			this.textureModeB = new byte[this.textureCount];
			this.textureParamC = new byte[this.textureCount];
			this.textureExtraA = new byte[this.textureCount];
			this.textureExtraB = new byte[this.textureCount];
		}
		// The counts are reset to 0 and reused as write positions while copying.
		this.vertexCount = 0;
		this.faceCount = 0;
		this.textureCount = 0;
		// A short holds bits for model indices 0 to 15, and index 15 sets the sign bit.
		for (int modelIndex = 0; modelIndex < count; modelIndex++) {
			// each source model marks its faces and vertices with its own bit
			short mask = (short) (1 << modelIndex);
			ModelData model = models[modelIndex];
			if (model != null) {
				for (int face = 0; face < model.faceCount; face++) {
					// A model without an optional attribute leaves its faces at 0 in that merged
					// array, except alpha and texture, which are filled below.
					if (hasLightMode && model.faceLightMode != null) {
						this.faceLightMode[this.faceCount] = model.faceLightMode[face];
					}
					if (hasFaceAlpha) {
						if (model.faceAlpha != null) {
							this.faceAlpha[this.faceCount] = model.faceAlpha[face];
						} else {
							this.faceAlpha[this.faceCount] = model.defaultFaceAlpha;
						}
					}
					if (hasFaceInfo && model.faceInfo != null) {
						this.faceInfo[this.faceCount] = model.faceInfo[face];
					}
					if (hasPriority && model.facePriority != null) {
						this.facePriority[this.faceCount] = model.facePriority[face];
					}
					if (hasFaceTexture) {
						if (model.faceTexture != null) {
							this.faceTexture[this.faceCount] = model.faceTexture[face];
						} else {
							this.faceTexture[this.faceCount] = -1;
						}
					}
					this.faceColour[this.faceCount] = model.faceColour[face];
					this.faceSetMask[this.faceCount] = mask;
					// Face vertices are remapped through findOrAddVertex, so faces from different
					// models that meet at equal coordinates share one vertex.
					this.faceVertexA[this.faceCount] = findOrAddVertex(model, model.faceVertexA[face], mask);
					this.faceVertexB[this.faceCount] = findOrAddVertex(model, model.faceVertexB[face], mask);
					this.faceVertexC[this.faceCount] = findOrAddVertex(model, model.faceVertexC[face], mask);
					this.faceCount++;
				}
			}
		}
		int transformedFaceIndex = 0;
		// groupCount is fixed before texture vertices are added, so vertices that only plain
		// texture entries use lie at or beyond it.
		this.groupCount = this.vertexCount;
		for (int modelIndex = 0; modelIndex < count; modelIndex++) {
			ModelData model = models[modelIndex];
			short mask = (short) (1 << modelIndex);
			if (model != null) {
				if (hasFaceIndex) {
					for (int face = 0; face < model.faceCount; face++) {
						// Indexes are shifted by the entries already merged. If earlier models
						// contributed 2 texture entries, a face index of 1 becomes 3, while -1 and
						// models without indexes give -1.
						this.faceTextureIndex[transformedFaceIndex++] = (byte) (model.faceTextureIndex == null || model.faceTextureIndex[face] == -1 ? -1 : model.faceTextureIndex[face] + this.textureCount);
					}
				}
				for (int texture = 0; texture < model.textureCount; texture++) {
					byte typ = this.textureType[this.textureCount] = model.textureType[texture];
					// Plain entries refer to vertices, so their indices go through the same vertex
					// merge as faces.
					if (typ == 0) {
						this.textureVertexA[this.textureCount] = (short) findOrAddVertex(model, model.textureVertexA[texture], mask);
						this.textureVertexB[this.textureCount] = (short) findOrAddVertex(model, model.textureVertexB[texture], mask);
						this.textureVertexC[this.textureCount] = (short) findOrAddVertex(model, model.textureVertexC[texture], mask);
					}
					// Entries of types 1 to 3 copy their vertex indices and parameters unchanged.
					if (typ >= 1 && typ <= 3) {
						this.textureVertexA[this.textureCount] = model.textureVertexA[texture];
						this.textureVertexB[this.textureCount] = model.textureVertexB[texture];
						this.textureVertexC[this.textureCount] = model.textureVertexC[texture];
						this.textureParamA[this.textureCount] = model.textureParamA[texture];
						this.textureParamB[this.textureCount] = model.textureParamB[texture];
						this.textureParamD[this.textureCount] = model.textureParamD[texture];
						this.textureMode[this.textureCount] = model.textureMode[texture];
						this.textureModeB[this.textureCount] = model.textureModeB[texture];
						this.textureParamC[this.textureCount] = model.textureParamC[texture];
					}
					if (typ == 2) {
						this.textureExtraA[this.textureCount] = model.textureExtraA[texture];
						this.textureExtraB[this.textureCount] = model.textureExtraB[texture];
					}
					this.textureCount++;
				}
			}
		}
	}

	/**
	 * Makes a new model from source. Each flag chooses whether vertices, colours, face textures or
	 * face info share the source array or get their own copy; all other arrays, groups and normals
	 * are always shared, so changes to them show in both models.
	 */
	ModelData(ModelData source, boolean shareVertices, boolean shareColours, boolean shareTexture, boolean shareFaceInfo) {
		this.vertexCount = source.vertexCount;
		this.groupCount = source.groupCount;
		this.faceCount = source.faceCount;
		this.textureCount = source.textureCount;
		if (shareVertices) {
			this.vertexX = source.vertexX;
			this.vertexY = source.vertexY;
			this.vertexZ = source.vertexZ;
		} else {
			this.vertexX = new int[this.vertexCount];
			this.vertexY = new int[this.vertexCount];
			this.vertexZ = new int[this.vertexCount];
			for (int vertex = 0; vertex < this.vertexCount; vertex++) {
				this.vertexX[vertex] = source.vertexX[vertex];
				this.vertexY[vertex] = source.vertexY[vertex];
				this.vertexZ[vertex] = source.vertexZ[vertex];
			}
		}
		if (shareColours) {
			this.faceColour = source.faceColour;
		} else {
			this.faceColour = new short[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				this.faceColour[face] = source.faceColour[face];
			}
		}
		// When shareTexture is false and the source has texture ids, they are copied; otherwise
		// the reference is shared, and a null stays null.
		if (!shareTexture && source.faceTexture != null) {
			this.faceTexture = new short[this.faceCount];
			for (int face = 0; face < this.faceCount; face++) {
				this.faceTexture[face] = source.faceTexture[face];
			}
		} else {
			this.faceTexture = source.faceTexture;
		}
		if (shareFaceInfo) {
			this.faceInfo = source.faceInfo;
		} else {
			// An unshared face info array is always allocated, holding zeros when the source had
			// none.
			this.faceInfo = new byte[this.faceCount];
			if (source.faceInfo == null) {
				for (int face = 0; face < this.faceCount; face++) {
					this.faceInfo[face] = 0;
				}
			} else {
				for (int face = 0; face < this.faceCount; face++) {
					this.faceInfo[face] = source.faceInfo[face];
				}
			}
		}
		this.faceVertexA = source.faceVertexA;
		this.faceVertexB = source.faceVertexB;
		this.faceVertexC = source.faceVertexC;
		this.faceLightMode = source.faceLightMode;
		this.faceAlpha = source.faceAlpha;
		this.faceTextureIndex = source.faceTextureIndex;
		this.defaultFaceAlpha = source.defaultFaceAlpha;
		this.textureType = source.textureType;
		this.textureVertexA = source.textureVertexA;
		this.textureVertexB = source.textureVertexB;
		this.textureVertexC = source.textureVertexC;
		this.textureParamA = source.textureParamA;
		this.textureParamB = source.textureParamB;
		this.textureParamD = source.textureParamD;
		this.textureMode = source.textureMode;
		this.textureModeB = source.textureModeB;
		this.textureParamC = source.textureParamC;
		this.textureExtraA = source.textureExtraA;
		this.textureExtraB = source.textureExtraB;
		this.vertexLabel = source.vertexLabel;
		this.facePriority = source.facePriority;
		this.vertexGroups = source.vertexGroups;
		this.priorityGroups = source.priorityGroups;
		this.vertexNormals = source.vertexNormals;
		this.faceLights = source.faceLights;
		this.normalsCopy = source.normalsCopy;
	}
}
