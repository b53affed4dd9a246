// Stands in for the game client's class Profile.
public class Profile {
}
