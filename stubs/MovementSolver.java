// Stands in for the game client's class MovementSolver.
public class MovementSolver {
}
