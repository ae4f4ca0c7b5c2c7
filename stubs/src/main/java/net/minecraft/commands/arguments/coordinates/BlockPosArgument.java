// Stand-in for Minecraft's BlockPosArgument: a block position given as three whole numbers; does plain work.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPos> {
    // blockPos
    public static BlockPosArgument m_118239_() {
        return new BlockPosArgument();
    }

    // getBlockPos
    public static BlockPos m_264582_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, BlockPos.class);
    }

    @Override
    public int tokenCount() {
        return 3;
    }

    /**
     * Minecraft's argument also accepts relative ~ and local ^ coordinates; this stub accepts only
     * three plain integers.
     */
    @Override
    public BlockPos parse(List<String> tokens) throws CommandSyntaxException {
        int[] xyz = new int[3];
        for (int i = 0; i < 3; i++) {
            try {
                xyz[i] = Integer.parseInt(tokens.get(i));
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a whole number, got: " + tokens.get(i));
            }
        }
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }
}
