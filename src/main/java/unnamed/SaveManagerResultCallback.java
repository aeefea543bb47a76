package unnamed;

// Skeleton claimed by issue 5 helper; filled in shortly.
public class SaveManagerResultCallback {
}
