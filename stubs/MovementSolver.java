// Stands in for the game client's class MovementSolver: one step of motion over the pitch.
// Returns {x, y, z, 0, 0, vz}; landing (z reaching 0 or below) stops the vertical motion.
public class MovementSolver {
    static int[] solve(int vx, int vy, Clock[] colliders, int guard, int z, int y, int x, int vz) {
        int nz = z + vz;
        if (nz <= 0) {
            return new int[] {x + vx, y + vy, 0, 0, 0, 0};
        }
        return new int[] {x + vx, y + vy, nz, 0, 0, vz};
    }
}
