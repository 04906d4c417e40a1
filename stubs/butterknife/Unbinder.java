// Stand-in for ButterKnife's Unbinder: what a binding returns; EMPTY stands for no binding.
package butterknife;

public interface Unbinder {
    Unbinder EMPTY = () -> {
    };

    void unbind();
}
