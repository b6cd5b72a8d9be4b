// Stand-in for a Glide internal: a decoded resource; called members only.
package resource;

public class DecodedResource {
}
