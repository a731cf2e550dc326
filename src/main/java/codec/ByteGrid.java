package codec;

/**
 * Rows of bytes, one ByteBuffer2 per row.
 */
public final class ByteGrid {

  public final ByteBuffer2[] blocks;
  public final int blockWidth;
  public final int blockCount;

  public int index;

    /**
     * Scales the grid: every row is repeated heightMultiple times and every byte widthMultiple times,
     * with the first row placed at the bottom.
     */
    public byte[][] toByteMatrix(int widthMultiple, int heightMultiple) {
        int matrixWidth = blockWidth * widthMultiple;
        int matrixHeight = blockCount * heightMultiple;
        byte[][] output = new byte[matrixHeight][matrixWidth];
        int matrixY = 0;
        for (int i = 0; i < blockCount; i++) {
            for (int blockRow = 0; blockRow < heightMultiple; blockRow++) {
                int blockY = blockCount * heightMultiple - matrixY - 1;
                int blockX = 0;
                ByteBuffer2 block = blocks[i];
                byte[] data = (byte[]) block.data;
                int rowLength = data.length;
                // each row gets a new array sized to the scaled block data
                byte[] row = new byte[rowLength * widthMultiple];
                for (int blockColumn = 0; blockColumn < rowLength; blockColumn++) {
                    byte value = data[blockColumn];
                    for (int blockRowDup = 0; blockRowDup < widthMultiple; blockRowDup++) {
                        row[blockX + blockRowDup] = value;
                    }
                    blockX += widthMultiple;
                }
                output[blockY] = row;
                matrixY++;
            }
        }
        return output;
    }

    /**
     * @param numberOfGrids     the number of rows
     * @param blockSize         the number of columns
     */
    public ByteGrid(int numberOfGrids, int blockSize) {
        this.blocks = new ByteBuffer2[numberOfGrids];
        for (int i = 0, size = this.blocks.length; i < size; i++) {
            this.blocks[i] = new ByteBuffer2((blockSize + 4) * 17 + 1, 0);
        }
        this.blockWidth = blockSize * 17;
        this.blockCount = numberOfGrids;
        this.index = -1;
    }

    public ByteBuffer2 current() {
        return blocks[this.index];
    }
}
